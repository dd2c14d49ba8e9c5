package analytics

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.talvono.browser.oversea.base.AppGlobals

/**
 * The SQLite store of analytics events waiting for upload: table analytics_event holds each
 * event as JSON in data, with priority 1 for events that are sent at once.
 */
class EventStore : SQLiteOpenHelper(AppGlobals.getApplicationContext(), "analytics.db", null, 1) {

    val readable: SQLiteDatabase
        get() = readableDatabase

    val writable: SQLiteDatabase
        get() = writableDatabase

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS analytics_event (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "data TEXT NOT NULL, " +
                "priority INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS analytics_event")
        onCreate(db)
    }
}

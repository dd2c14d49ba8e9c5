/*
 * Opens one shared Room database file, "browser-db", at schema version 4, holding input history,
 * shortcuts and ANR records, and hands out one DAO for each. getInstance builds the instance once,
 * under a lock, through prepareDatabase. prepareDatabase registers three hand-written migrations,
 * so a file at version 1, 2 or 3 steps through each one in order up to 4. Any upgrade with no
 * migration path, and any downgrade, drops and recreates the tables instead. Queries may run on
 * the main thread.
 */
package com.talvono.browser.oversea.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.providers.AnrDao
import com.talvono.browser.oversea.data.bean.AnrEntity
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.data.bean.ShortcutsEntity

@Database(
    entities = [
        InputHistoryEntity::class,
        ShortcutsEntity::class,
        AnrEntity::class,
    ],
    version = 4,
    autoMigrations = [],
    exportSchema = true
)
abstract class BrowserDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var INSTANCE: BrowserDatabase? = null
        /**
         * Double-checked locking: the volatile read outside the lock skips synchronization once
         * the instance is built. The second check inside the lock stops two threads that both saw
         * null from building two databases. The closing !! relies on INSTANCE having been set by
         * this call or an earlier one.
         */
        fun getInstance(context: Context): BrowserDatabase {
            INSTANCE ?: synchronized(this) { //同步锁
                INSTANCE ?: prepareDatabase(context).also { INSTANCE = it } //判断对象实例是否已经已经存在
            }
            return INSTANCE!!
        }

        private fun prepareDatabase(context: Context): BrowserDatabase {
            return Room.databaseBuilder(
                context,
                BrowserDatabase::class.java, "browser-db"
            )
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .fallbackToDestructiveMigrationOnDowngrade()
                .addMigrations(
                    MIGRATION_1_2,
                    MIGRATION_2_3,
                    MIGRATION_3_4
                )
                .build()
        }

        /**
         * Version 1 to 2 adds a nullable title column to input_history, so existing rows read back
         * NULL for it.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE input_history ADD COLUMN `title` TEXT DEFAULT NULL"
                )
            }
        }
        /**
         * Version 2 to 3 only creates home_shortcuts2, keyed by id; no rows are copied into it.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 创建新表
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `home_shortcuts2` (" +
                            "`id` TEXT NOT NULL, " +
                            "`url` TEXT NOT NULL, " +
                            "`title` TEXT, " +
                            "`imageUrl` TEXT, " +
                            "`isUserAdded` INTEGER NOT NULL, " +
                            "`position` INTEGER, " +
                            "PRIMARY KEY(`id`)" +
                            ")"
                )
            }
        }
        /**
         * Version 3 to 4 adds the anr table, one row per guid with a required timestamp.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `anr` (" +
                        "`guid` TEXT NOT NULL, " +
                        "`timestamp` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`guid`)" +
                        ")"
                )
            }
        }
    }

    abstract val inputHistoryDao: InputHistoryDao

    abstract val shortcutsDao: ShortcutsDao

    abstract val anrDao: AnrDao
}

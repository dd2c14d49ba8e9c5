/*
 * On every database open, sets each row of the download table that has status 0 to status 1; rows
 * with other statuses are left as they are.
 */
package com.talvono.browser.oversea.data.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ResetDownloadStatusCallback extends RoomDatabase.Callback {
    @Override
    public final void onOpen(SupportSQLiteDatabase database) {
        database.execSQL("UPDATE download SET status = 1 WHERE status = 0");
    }
}

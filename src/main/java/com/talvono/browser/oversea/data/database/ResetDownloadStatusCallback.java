package com.talvono.browser.oversea.data.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class ResetDownloadStatusCallback extends RoomDatabase.b_2 {
    @Override
    public final void b(FrameworkSQLiteDatabase database) {
        database.r("UPDATE download SET status = 1 WHERE status = 0");
    }
}

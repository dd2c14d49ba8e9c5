/*
 * Runs one parameterized update through the DAO's resume-support statement inside a Room
 * transaction, binding a boolean and an id, and returns Unit.
 */
package com.talvono.browser.oversea.data.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Like SetDownloadFlagCallable, but uses __preparedStmtOfUpdateSupportsResume, so it writes a different
 * column of the same row.
 */
public final class UpdateDownloadFlagCallable implements Callable {
    public final DownloadDao_Impl dao;
    public final boolean enabled;
    public final String id;

    public UpdateDownloadFlagCallable(DownloadDao_Impl downloadDao_Impl, boolean enabled, String id) {
        this.dao = downloadDao_Impl;
        this.enabled = enabled;
        this.id = id;
    }

    @Override
    public final Object call() {
        DownloadDao_Impl downloadDao_Impl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = downloadDao_Impl.__preparedStmtOfUpdateSupportsResume;
        RoomDatabase roomDatabase = downloadDao_Impl.__db;
        // The statement is acquired before the try, so the outer finally releases exactly the
        // statement it got, after the transaction has ended.
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        // false binds 0 and true binds 1.
        statement.bindLong(1, this.enabled ? 1L : 0L);
        statement.bindString(2, this.id);
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is never reached, so the
            // endTransaction in the finally rolls the update back and the row is left unchanged.
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
        return kotlin.Unit.INSTANCE;
    }
}

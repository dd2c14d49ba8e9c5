/*
 * Runs one parameterized update for the DAO inside a Room transaction, turning a boolean and an id
 * into the statement's two arguments, and returns Unit.
 */
package com.talvono.browser.oversea.data.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Writes the enabled flag for one download row through the DAO's shared
 * __preparedStmtOfUpdateAppInstalledFlag.
 */
public final class SetDownloadFlagCallable implements Callable {
    public final DownloadDao_Impl dao;
    public final boolean enabled;
    public final String id;

    public SetDownloadFlagCallable(DownloadDao_Impl downloadDao_Impl, boolean enabled, String id) {
        this.dao = downloadDao_Impl;
        this.enabled = enabled;
        this.id = id;
    }

    @Override
    public final Object call() {
        DownloadDao_Impl downloadDao_Impl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = downloadDao_Impl.__preparedStmtOfUpdateAppInstalledFlag;
        RoomDatabase roomDatabase = downloadDao_Impl.__db;
        // The statement is acquired and bound before the transaction begins; the outer finally
        // hands it back to the SharedSQLiteStatement even when the update throws.
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        // Argument 1 is the flag stored as 1 or 0, and argument 2 is the id; for example,
        // enabled=true with id "a" binds (1, "a").
        statement.bindLong(1, this.enabled ? 1L : 0L);
        statement.bindString(2, this.id);
        try {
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

package com.talvono.browser.oversea.data.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Like SetDownloadFlagCallable, but uses updateSupportsResumeStatement, so it writes a different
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
        SharedSQLiteStatement sharedSQLiteStatement = downloadDao_Impl.updateSupportsResumeStatement;
        RoomDatabase roomDatabase = downloadDao_Impl.database;
        J2.e_2 statement = sharedSQLiteStatement.a();
        // Parameter 1 takes 1 for true and 0 for false; parameter 2 is the download id.
        statement.e0(1, this.enabled ? 1L : 0L);
        statement.t(2, this.id);
        try {
            roomDatabase.c();
            try {
                statement.x();
                roomDatabase.n();
            } finally {
                roomDatabase.j();
            }
        } finally {
            sharedSQLiteStatement.c(statement);
        }
        return kotlin.Unit.INSTANCE;
    }
}

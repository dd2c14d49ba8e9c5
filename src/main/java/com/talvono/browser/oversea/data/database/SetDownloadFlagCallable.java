package com.talvono.browser.oversea.data.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Writes the enabled flag for one download row through the DAO's shared
 * updateAppInstalledStatement.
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
        SharedSQLiteStatement sharedSQLiteStatement = downloadDao_Impl.updateAppInstalledStatement;
        RoomDatabase roomDatabase = downloadDao_Impl.database;
        J2.e_2 statement = sharedSQLiteStatement.a();
        // Parameter 1 is the flag stored as a number (true gives 1, false gives 0); parameter 2 is
        // the row id.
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

package com.talvono.browser.oversea.data.database;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import s8.A_2;

/**
 * A database callback whose create-time work gets only the context; the database argument is not
 * passed on.
 */
public final class BrowserDatabaseCallback extends RoomDatabase.b_2 {
    public final Context context;

    public BrowserDatabaseCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void a(FrameworkSQLiteDatabase database) {
        // The work is handed off as a separate coroutine object, so a() can return before that
        // work finishes.
        kotlinx.coroutines.c_2.b(kotlinx.coroutines.h_2.a(A_2.c), null, null, new BrowserDatabase2$Companion$buildDatabase$1$onCreate$1(this.context, null), 3);
    }
}

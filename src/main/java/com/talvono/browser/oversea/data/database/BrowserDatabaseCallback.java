package com.talvono.browser.oversea.data.database;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlinx.coroutines.Dispatchers;

/**
 * A database callback whose create-time work gets only the context; the database argument is not
 * passed on.
 */
public final class BrowserDatabaseCallback extends RoomDatabase.Callback {
    public final Context context;

    public BrowserDatabaseCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase database) {
        // The work is handed off as a separate coroutine object, so onCreate() can return before that
        // work finishes.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BrowserDatabase2$Companion$buildDatabase$1$onCreate$1(this.context, null));
    }
}

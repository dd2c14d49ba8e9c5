/*
 * Cursor factory that, each time the framework prepares a query, binds the held
 * SupportSQLiteQuery's arguments into it through SQLiteProgramWrapper and returns a plain
 * SQLiteCursor over it.
 */
package sqlite.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class QueryCallbackCursorFactory implements SQLiteDatabase.CursorFactory {

    @NotNull
    public final SupportSQLiteQuery queryCallback;

    public QueryCallbackCursorFactory(
        @NotNull SupportSQLiteQuery queryCallback
    ) {
        this.queryCallback = queryCallback;
    }

    @Override
    public final Cursor newCursor(
            SQLiteDatabase db,
            SQLiteCursorDriver masterQuery,
            String editTable,
            SQLiteQuery query
    ) {
        SupportSQLiteQuery queryCallback = this.queryCallback;
        // Throws NullPointerException on a null query before any binding.
        Intrinsics.checkNotNull(query);
        // Binding happens before the cursor is built, so the arguments are in place when the
        // cursor first runs the query.
        queryCallback.bindTo(new SQLiteProgramWrapper(query));
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}

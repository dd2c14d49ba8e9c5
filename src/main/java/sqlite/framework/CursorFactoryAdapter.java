/*
 * Lets a Kotlin four-argument function serve as the framework's SQLiteDatabase.CursorFactory,
 * forwarding each newCursor call to it.
 */
package sqlite.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import kotlin.jvm.functions.Function4;

public final class CursorFactoryAdapter implements SQLiteDatabase.CursorFactory {
    public final Function4 function;

    public CursorFactoryAdapter(Function4 function4) {
        this.function = function4;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
        // The four arguments go through in the same order; a result that is not a Cursor throws
        // ClassCastException, while null passes through.
        return (Cursor) this.function.invoke(sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
    }
}

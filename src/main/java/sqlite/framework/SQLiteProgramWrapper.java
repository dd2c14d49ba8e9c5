/*
 * Adapts an Android SQLiteProgram to the androidx SupportSQLiteProgram interface, so androidx code
 * can bind arguments to framework statements and queries.
 */
package sqlite.framework;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

import org.jetbrains.annotations.NotNull;

/**
 * Delegates all calls to an implementation of {@link SQLiteProgram}.
 */
public class SQLiteProgramWrapper implements SupportSQLiteProgram {
    @NotNull
    public final SQLiteProgram delegate;

    public SQLiteProgramWrapper(
        @NotNull SQLiteProgram sQLiteProgram
    ) {
        this.delegate = sQLiteProgram;
    }

    @Override
    public final void bindBlob(int i, byte[] bArr) {
        this.delegate.bindBlob(i, bArr);
    }

    @Override
    public final void bindDouble(int i, double d) {
        this.delegate.bindDouble(i, d);
    }

    @Override
    public final void bindLong(int i, long j) {
        this.delegate.bindLong(i, j);
    }

    @Override
    public final void bindNull(int i) {
        this.delegate.bindNull(i);
    }

    @Override
    public final void bindString(int i, @NotNull String str) {
        // A null string is rejected the same way as a null blob.
        this.delegate.bindString(i, str);
    }

    @Override
    public final void clearBindings() {
        // Resets every bound argument to unbound.
        this.delegate.clearBindings();
    }

    @Override
    public final void close() {
        this.delegate.close();
    }
}

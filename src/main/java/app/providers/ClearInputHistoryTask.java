/*
 * Deletes every input history row through the DAO's shared delete-all statement, borrowing the
 * statement, running it inside a transaction and handing it back. call returns Unit.INSTANCE once
 * committed; on failure the exception escapes after the transaction has ended and the statement is
 * released.
 */
package app.providers;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import com.talvono.browser.oversea.data.database.InputHistoryDao_Impl;

import java.util.concurrent.Callable;

public final class ClearInputHistoryTask implements Callable {
    public final InputHistoryDao_Impl database;

    public ClearInputHistoryTask(InputHistoryDao_Impl database) {
        this.database = database;
    }

    @Override
    public Object call() {
        Unit _result = null;
        final SharedSQLiteStatement _stmtDeleteAll = this.database.__preparedStmtOfDeleteAllInputHistory;
        final SupportSQLiteStatement _stmt = _stmtDeleteAll.acquire();
        try {
            this.database.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Marking success before endTransaction is what commits the delete; if
                // executeUpdateDelete throws, this step is skipped and endTransaction rolls the
                // delete back.
                this.database.__db.setTransactionSuccessful();
                _result = Unit.INSTANCE;
            } finally {
                this.database.__db.endTransaction();
            }
        } finally {
            _stmtDeleteAll.release(_stmt);
        }
        return _result;
    }
}

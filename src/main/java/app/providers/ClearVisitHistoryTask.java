/*
 * Deletes every visit history row through the DAO's shared delete-all statement inside a
 * transaction, typed as Callable<Unit> so callers get Unit.INSTANCE back on success.
 */
package app.providers;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import com.talvono.browser.oversea.data.database.VisitHistoryDao_Impl;

import java.util.concurrent.Callable;

public final class ClearVisitHistoryTask implements Callable<Unit> {
    public final VisitHistoryDao_Impl dao;

    public ClearVisitHistoryTask(VisitHistoryDao_Impl dao) {
        this.dao = dao;
    }

    @Override
    public Unit call() {
        Unit _result = null;
        final SharedSQLiteStatement _stmtDeleteAll = this.dao.__preparedStmtOfDeleteAll;
        final SupportSQLiteStatement _stmt = _stmtDeleteAll.acquire();
        try {
            this.dao.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.dao.__db.setTransactionSuccessful();
                _result = Unit.INSTANCE;
            } finally {
                this.dao.__db.endTransaction();
            }
        } finally {
            // Release sits in the outer finally so the borrowed statement goes back to the DAO on
            // every path, including when beginning or ending the transaction throws.
            _stmtDeleteAll.release(_stmt);
        }
        return _result;
    }
}

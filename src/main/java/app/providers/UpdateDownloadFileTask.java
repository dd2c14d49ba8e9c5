/*
 * Runs one parameterized update through the DAO's shared prepared statement, binding fileName then
 * filePath and executing inside a transaction. call returns Unit.INSTANCE once committed; a
 * failure escapes after the transaction is ended and the statement released.
 */
package app.providers;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import com.talvono.browser.oversea.data.database.DownloadDao_Impl;

import java.util.concurrent.Callable;

public final class UpdateDownloadFileTask implements Callable {
    public final DownloadDao_Impl dao;
    public final String fileName;
    public final String filePath;

    public UpdateDownloadFileTask(DownloadDao_Impl dao, String fileName, String filePath) {
        this.dao = dao;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    @Override
    public Object call() {
        Unit _result = null;
        final SharedSQLiteStatement _stmtUpdateSessionId = this.dao.__preparedStmtOfUpdateSessionId;
        final SupportSQLiteStatement _stmt = _stmtUpdateSessionId.acquire();
        int _argIndex = 1;
        // fileName may be null and is then bound as SQL NULL; filePath below is bound with no null
        // branch.
        if (this.fileName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, this.fileName);
        }
        _argIndex = 2;
        // Placeholder order is fixed by the prepared SQL: index 1 takes fileName and index 2 takes
        // filePath, so swapping them would put each value in the other's slot.
        _stmt.bindString(_argIndex, this.filePath);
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
            _stmtUpdateSessionId.release(_stmt);
        }
        return _result;
    }
}

/*
 * Writes a status code, a flags value and a download id into the three placeholders of the DAO's
 * shared status statement, then executes it in a transaction and returns Unit.INSTANCE.
 */
package app.providers;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import app.download.status.DownloadStatusCodec;

import com.talvono.browser.oversea.data.bean.DownloadStatus;
import com.talvono.browser.oversea.data.database.DownloadDao_Impl;

import java.util.concurrent.Callable;

public final class UpdateDownloadStatusTask implements Callable {
    public final DownloadDao_Impl dao;
    public final DownloadStatus status;
    public final int flags;
    public final String id;

    public UpdateDownloadStatusTask(DownloadDao_Impl dao, DownloadStatus status, int flags, String id) {
        this.dao = dao;
        this.status = status;
        this.flags = flags;
        this.id = id;
    }

    @Override
    public Object call() {
        Unit _result = null;
        final SharedSQLiteStatement _stmtUpdateStatusPause = this.dao.__preparedStmtOfUpdateStatusPause;
        // The shared statement is borrowed for this call only and released in the outer finally
        // once the transaction has ended, whether or not the update succeeded.
        final SupportSQLiteStatement _stmt = _stmtUpdateStatusPause.acquire();
        int _argIndex = 1;
        // The status is stored as its int code. DownloadStatusCodec.fromCode turns it back when a
        // download is loaded, so the two must stay in step.
        _stmt.bindLong(_argIndex, DownloadStatusCodec.toCode(status));
        _argIndex = 2;
        // Index 2 takes flags, widened from int to long by bindLong, so 1 is bound as 1L.
        _stmt.bindLong(_argIndex, this.flags);
        _argIndex = 3;
        // The id is bound last, at index 3, with no null branch.
        _stmt.bindString(_argIndex, this.id);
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
            _stmtUpdateStatusPause.release(_stmt);
        }
        return _result;
    }
}

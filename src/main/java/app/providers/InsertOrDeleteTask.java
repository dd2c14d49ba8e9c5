/*
 * Runs one of two Room DAO writes, chosen by taskType: inserting a DownloadEntity when the type is
 * 0, otherwise deleting a shortcut by its string id through a shared prepared statement. owner and
 * argument are cast in call, and each branch commits in a transaction and returns Unit.INSTANCE.
 */
package app.providers;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.data.database.DownloadDao_Impl;
import com.talvono.browser.oversea.data.database.ShortcutsDao_Impl;

import java.util.concurrent.Callable;

public final class InsertOrDeleteTask implements Callable {
    /**
     * 0 selects the download insert and any other value selects the shortcut delete, so owner must
     * be the matching DAO and argument a DownloadEntity or a String.
     */
    public final int taskType;
    public final Object owner;
    public final Object argument;

    public InsertOrDeleteTask(Object owner, int taskType, Object argument) {
        this.taskType = taskType;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object call() {
        switch (this.taskType) {
            case 0: {
                DownloadDao_Impl _this = (DownloadDao_Impl) this.owner;
                DownloadEntity downloadEntity = (DownloadEntity) this.argument;
                _this.__db.beginTransaction();
                try {
                    _this.__insertAdapter.insert(downloadEntity);
                    _this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    _this.__db.endTransaction();
                }
            }
            default: {
                ShortcutsDao_Impl _this = (ShortcutsDao_Impl) this.owner;
                SharedSQLiteStatement _stmtDeleteById = _this.__preparedStmtOfDeleteById;
                String string = (String) this.argument;
                SupportSQLiteStatement _stmt = _stmtDeleteById.acquire();
                int _argIndex = 1;
                // The id fills the statement's only placeholder before the transaction starts;
                // there is no null branch here, unlike the nullable bind in the file update task.
                _stmt.bindString(_argIndex, string);
                try {
                    _this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        _this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        _this.__db.endTransaction();
                    }
                } finally {
                    // The statement is released in the outer finally, after the transaction has
                    // ended, so it returns to the DAO on success and failure alike.
                    _stmtDeleteById.release(_stmt);
                }
            }
        }
    }
}

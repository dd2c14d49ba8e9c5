/*
 * Runs one of three Room DAO operations, picked by taskType: reading a single download row into a
 * DownloadEntity, updating one input history entry, or updating a batch of shortcut entries. owner
 * and argument are untyped and cast inside call, so the constructor must be given a matching pair
 * for the chosen type. The two write branches wrap their adapter call in a transaction and return
 * Unit.INSTANCE, while the read branch returns the entity or null. The read branch's query object
 * is released only from finalize, never from call.
 */
package app.providers;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.Unit;

import app.download.status.DownloadStatusCodec;

import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.data.bean.DownloadStatus;
import com.talvono.browser.oversea.data.bean.InputHistoryEntity;
import com.talvono.browser.oversea.data.database.DownloadDao_Impl;
import com.talvono.browser.oversea.data.database.InputHistoryDao_Impl;
import com.talvono.browser.oversea.data.database.ShortcutsDao_Impl;

import java.util.List;
import java.util.concurrent.Callable;

public final class DatabaseReadWriteTask implements Callable {
    // 0: load one download, 1: update an input history entry, otherwise: update a list of shortcuts
    public final int taskType;
    /**
     * The DAO that the operation runs against: DownloadDao_Impl for type 0, InputHistoryDao_Impl
     * for type 1, ShortcutsDao_Impl for any other type.
     */
    public final Object owner;
    /**
     * Input for the operation: a RoomSQLiteQuery for type 0, an InputHistoryEntity for type 1, a
     * List of shortcut entities for any other type. A value of the wrong class fails with
     * ClassCastException when call runs, not when the task is built.
     */
    public final Object argument;

    /**
     * Only stores the values; the pairing of type, owner and argument is checked by the casts in
     * call.
     */
    public DatabaseReadWriteTask(Object owner, int taskType, Object argument) {
        this.taskType = taskType;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object call() {
        switch (this.taskType) {
            // Maps at most one row: only the first row of the result is read, so a query matching
            // several downloads yields just the first one it returns.
            case 0: {
                Object result;
                DownloadDao_Impl _this = (DownloadDao_Impl) this.owner;
                RoomSQLiteQuery roomSqlQuery = (RoomSQLiteQuery) this.argument;
                // The cursor opened here must be closed; the finally below does that on every
                // path, including when a column lookup throws.
                Cursor _cursor = DBUtil.query(_this.__db, roomSqlQuery, false);
                try {
                    // Column positions are resolved by name once before reading, and each lookup
                    // throws if the result lacks that column, so the query must select every
                    // column listed here, including those added by the later schema migrations.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
                    int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfCurrentBytesCopied = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytesCopied");
                    int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
                    int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
                    int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    int _cursorIndexOfUserPause = CursorUtil.getColumnIndexOrThrow(_cursor, "userPause");
                    int _cursorIndexOfReferrerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "referrerUrl");
                    int _cursorIndexOfConnectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionCount");
                    int _cursorIndexOfSupportsResume = CursorUtil.getColumnIndexOrThrow(_cursor, "supportsResume");
                    int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTerms");
                    int _cursorIndexOfSearchTerms2 = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTerms2");
                    int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
                    int _cursorIndexOfAppPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackageName");
                    int _cursorIndexOfAppRemindCount = CursorUtil.getColumnIndexOrThrow(_cursor, "appRemindCount");
                    int _cursorIndexOfAppIsInstalled = CursorUtil.getColumnIndexOrThrow(_cursor, "appIsInstalled");
                    int _cursorIndexOfFromByAppSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "fromByAppSearch");
                    int _cursorIndexOfDownloadDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDurationMillis");
                    int _cursorIndexOfSearchTerms3 = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTerms3");
                    int _cursorIndexOfEnterWebSource = CursorUtil.getColumnIndexOrThrow(_cursor, "enterWebSource");
                    int _cursorIndexOfDhSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "dhSessionId");
                    // An empty result makes moveToFirst return false and takes the else branch, so
                    // an unknown id gives null rather than an exception.
                    if (_cursor.moveToFirst()) {
                        String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        String _tmpFilePath;
                        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpContentType;
                        // Nullable text columns are tested with isNull so a stored NULL becomes a
                        // Java null; columns read directly with getString, getInt or getLong have
                        // no such test.
                        if (_cursor.isNull(_cursorIndexOfContentType)) {
                            _tmpContentType = null;
                        } else {
                            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                        }
                        int _tmp;
                        // The status column holds an int code, not the DownloadStatus itself.
                        _tmp = _cursor.getInt(_cursorIndexOfStatus);
                        DownloadStatus _tmpStatus;
                        _tmpStatus = DownloadStatusCodec.fromCode(_tmp);
                        long _tmpCurrentBytesCopied;
                        _tmpCurrentBytesCopied = _cursor.getLong(_cursorIndexOfCurrentBytesCopied);
                        long _tmpContentLength;
                        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                        String _tmpIconPath;
                        if (_cursor.isNull(_cursorIndexOfIconPath)) {
                            _tmpIconPath = null;
                        } else {
                            _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
                        }
                        long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        int _tmpUserPause;
                        _tmpUserPause = _cursor.getInt(_cursorIndexOfUserPause);
                        String _tmpReferrerUrl;
                        if (_cursor.isNull(_cursorIndexOfReferrerUrl)) {
                            _tmpReferrerUrl = null;
                        } else {
                            _tmpReferrerUrl = _cursor.getString(_cursorIndexOfReferrerUrl);
                        }
                        int _tmpConnectionCount;
                        _tmpConnectionCount = _cursor.getInt(_cursorIndexOfConnectionCount);
                        boolean _tmpSupportsResume;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSupportsResume);
                        // Booleans are stored as integers and any non-zero value reads as true, so
                        // 1 gives true and 0 gives false; appIsInstalled below follows the same
                        // rule.
                        _tmpSupportsResume = _tmp_1 != 0;
                        String _tmpSearchTerms;
                        if (_cursor.isNull(_cursorIndexOfSearchTerms)) {
                            _tmpSearchTerms = null;
                        } else {
                            _tmpSearchTerms = _cursor.getString(_cursorIndexOfSearchTerms);
                        }
                        String _tmpSearchTerms2;
                        if (_cursor.isNull(_cursorIndexOfSearchTerms2)) {
                            _tmpSearchTerms2 = null;
                        } else {
                            _tmpSearchTerms2 = _cursor.getString(_cursorIndexOfSearchTerms2);
                        }
                        String _tmpAppName;
                        if (_cursor.isNull(_cursorIndexOfAppName)) {
                            _tmpAppName = null;
                        } else {
                            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                        }
                        String _tmpAppPackageName;
                        if (_cursor.isNull(_cursorIndexOfAppPackageName)) {
                            _tmpAppPackageName = null;
                        } else {
                            _tmpAppPackageName = _cursor.getString(_cursorIndexOfAppPackageName);
                        }
                        int _tmpAppRemindCount;
                        _tmpAppRemindCount = _cursor.getInt(_cursorIndexOfAppRemindCount);
                        boolean _tmpAppIsInstalled;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfAppIsInstalled);
                        _tmpAppIsInstalled = _tmp_2 != 0;
                        int _tmpFromByAppSearch;
                        _tmpFromByAppSearch = _cursor.getInt(_cursorIndexOfFromByAppSearch);
                        long _tmpDownloadDurationMillis;
                        _tmpDownloadDurationMillis = _cursor.getLong(_cursorIndexOfDownloadDurationMillis);
                        String _tmpSearchTerms3;
                        if (_cursor.isNull(_cursorIndexOfSearchTerms3)) {
                            _tmpSearchTerms3 = null;
                        } else {
                            _tmpSearchTerms3 = _cursor.getString(_cursorIndexOfSearchTerms3);
                        }
                        int _tmpEnterWebSource;
                        _tmpEnterWebSource = _cursor.getInt(_cursorIndexOfEnterWebSource);
                        String _tmpDhSessionId;
                        if (_cursor.isNull(_cursorIndexOfDhSessionId)) {
                            _tmpDhSessionId = null;
                        } else {
                            _tmpDhSessionId = _cursor.getString(_cursorIndexOfDhSessionId);
                        }
                        // Arguments are positional, so their order must match the DownloadEntity
                        // constructor exactly; swapping two values of the same type, such as the
                        // two long sizes, would still compile and put each into the other's field.
                        result = new DownloadEntity(_tmpId,_tmpUrl,_tmpFileName,_tmpFilePath,_tmpContentType,_tmpStatus,_tmpCurrentBytesCopied,_tmpContentLength,_tmpIconPath,_tmpCreateTime,_tmpUserPause,_tmpReferrerUrl,_tmpConnectionCount,_tmpSupportsResume,_tmpSearchTerms,_tmpSearchTerms2,_tmpAppName,_tmpAppPackageName,_tmpAppRemindCount,_tmpAppIsInstalled,_tmpFromByAppSearch,_tmpDownloadDurationMillis, _tmpSearchTerms3, _tmpEnterWebSource, _tmpDhSessionId);
                    } else {
                        result = null;
                    }
                } finally {
                    // Closing in finally frees the cursor before the result is returned, and also
                    // when reading a column throws.
                    _cursor.close();
                }
                return result;
            }
            // The update adapter writes the entity inside a transaction; returning from within try
            // still runs the finally, so endTransaction commits after setTransactionSuccessful, or
            // rolls back if handle threw.
            case 1: {
                InputHistoryDao_Impl _this = (InputHistoryDao_Impl) this.owner;
                InputHistoryEntity inputHistoryEntity = (InputHistoryEntity) this.argument;
                _this.__db.beginTransaction();
                try {
                    _this.__updateAdapterOfInputHistoryEntity.handle(inputHistoryEntity);
                    _this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    _this.__db.endTransaction();
                }
            }
            // Any taskType other than 0 or 1 lands here, so an unexpected value is treated as a
            // shortcut batch update and owner must then be a ShortcutsDao_Impl.
            default: {
                ShortcutsDao_Impl _this = (ShortcutsDao_Impl) this.owner;
                List list = (List) this.argument;
                _this.__db.beginTransaction();
                try {
                    // handleMultiple applies the update to each entity in the list within this one
                    // transaction, so the batch is committed together or not at all; an empty list
                    // changes nothing.
                    _this.__updateAdapterOfShortcutsEntity.handleMultiple(list);
                    _this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    _this.__db.endTransaction();
                }
            }
        }
    }

    /**
     * Only type 0 holds a resource to give back, the RoomSQLiteQuery, so it is freed when the
     * garbage collector finalizes the task and the same query stays usable across repeated call
     * invocations until then.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.taskType) {
            case 0: {
                // The query of a download lookup is released once the task is collected
                final RoomSQLiteQuery roomSqlQuery = (RoomSQLiteQuery) this.argument;
                roomSqlQuery.release();
                return;
            }
            default: {
                // Types other than 0 hold an entity or a list, which need no release, so only the
                // inherited finalizer runs.
                super.finalize();
            }
        }
    }
}

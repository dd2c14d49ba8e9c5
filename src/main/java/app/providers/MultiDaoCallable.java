/*
 * Runs one of four database operations chosen by kind against the DAO passed in. It returns Unit
 * for writes or a list of mapped entities for reads. Writes go through the DAO's Room insertion
 * adapter inside an explicit transaction. Reads run the query held in argument through Room's
 * query helper and turn each cursor row into an entity. The kind 1 query is returned to the pool
 * only in finalize(), while the visit history branch releases its query as soon as reading ends.
 * dao, kind and argument must agree, since each branch casts them.
 */
package app.providers;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.talvono.browser.oversea.data.bean.BookmarksEntity;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.data.bean.DownloadStatus;
import com.talvono.browser.oversea.data.bean.VisitHistoryEntity;
import com.talvono.browser.oversea.data.database.BookmarksDao_Impl;
import com.talvono.browser.oversea.data.database.DownloadDao_Impl;
import com.talvono.browser.oversea.data.database.ShortcutsDao_Impl;
import com.talvono.browser.oversea.data.database.VisitHistoryDao_Impl;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.download.status.DownloadStatusCodec;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import kotlin.Unit;

// kind 0 inserts a bookmark, 1 lists downloads, 2 inserts shortcuts, any other kind lists visit history
public final class MultiDaoCallable implements Callable {
    /**
     * The type depends on kind. It is a BookmarksEntity for 0, a RoomSQLiteQuery for 1 and the
     * default, and an ArrayList of entities for 2.
     */
    public final Object argument;
    /**
     * Must be the DAO for kind: BookmarksDao_Impl for 0, DownloadDao_Impl for 1, ShortcutsDao_Impl
     * for 2, and VisitHistoryDao_Impl for any other value. A mismatch fails with
     * ClassCastException in call().
     */
    public final Object dao;
    /**
     * Chooses the branch in call() and whether finalize() releases argument.
     */
    public final int kind;

    public MultiDaoCallable(Object dao, int kind, Object argument) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                BookmarksDao_Impl bookmarksDao_Impl = (BookmarksDao_Impl) this.dao;
                RoomDatabase roomDatabase = bookmarksDao_Impl.__db;
                // setTransactionSuccessful() is reached only if the insert did not throw. endTransaction() runs in the finally in
                // every case.
                roomDatabase.beginTransaction();
                try {
                    // argument must be a single BookmarksEntity. If insert throws, the exception
                    // leaves call() after endTransaction, so Unit is returned only on success.
                    bookmarksDao_Impl.__insertionAdapterOfBookmarksEntity.insert((BookmarksEntity) this.argument);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                DownloadDao_Impl downloadDao = (DownloadDao_Impl) this.dao;
                // The query in argument runs outside any transaction, giving one cursor row per
                // download.
                Cursor cursor = DBUtil.query(downloadDao.__db, (RoomSQLiteQuery) this.argument, false);
                ArrayList arrayList;
                try {
                    // All 25 column indexes are found by name up front, so a missing column throws
                    // before any row is mapped.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int currentBytesCopiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currentBytesCopied");
                    int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
                    int iconPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconPath");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
                    int userPauseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userPause");
                    int referrerUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "referrerUrl");
                    int connectionCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connectionCount");
                    int supportsResumeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "supportsResume");
                    int searchTermsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "searchTerms");
                    int searchTerms2Index = CursorUtil.getColumnIndexOrThrow(cursor, "searchTerms2");
                    int appNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
                    int appPackageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appPackageName");
                    int appRemindCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appRemindCount");
                    int appIsInstalledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appIsInstalled");
                    int fromByAppSearchIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fromByAppSearch");
                    int downloadDurationMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDurationMillis");
                    int searchTerms3Index = CursorUtil.getColumnIndexOrThrow(cursor, "searchTerms3");
                    int enterWebSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enterWebSource");
                    int dhSessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dhSessionId");
                    // Presized from the row count; no rows yields an empty list.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(idIndex);
                        String url = cursor.getString(urlIndex);
                        String fileName = cursor.getString(fileNameIndex);
                        String filePath = cursor.getString(filePathIndex);
                        String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                        // status is stored as an integer code and decoded just below.
                        int statusCode = cursor.getInt(statusIndex);
                        // getClass() throws NullPointerException if statusConverter is null; the
                        // converter itself does no decoding here.
                        downloadDao.statusConverter.getClass();
                        // DownloadStatusCodec.fromCode turns the stored integer into a
                        // DownloadStatus.
                        DownloadStatus downloadStatus = DownloadStatusCodec.fromCode(statusCode);
                        long currentBytesCopied = cursor.getLong(currentBytesCopiedIndex);
                        long contentLength = cursor.getLong(contentLengthIndex);
                        String iconPath = cursor.isNull(iconPathIndex) ? null : cursor.getString(iconPathIndex);
                        long createTime = cursor.getLong(createTimeIndex);
                        // userPause and fromByAppSearch stay plain ints, so any stored value
                        // passes through unchanged.
                        int userPause = cursor.getInt(userPauseIndex);
                        String referrerUrl = cursor.isNull(referrerUrlIndex) ? null : cursor.getString(referrerUrlIndex);
                        int connectionCount = cursor.getInt(connectionCountIndex);
                        // 0 gives false and any nonzero value, for example 1, gives true;
                        // appIsInstalled follows the same rule.
                        boolean supportsResume = cursor.getInt(supportsResumeIndex) != 0;
                        String searchTerms = cursor.isNull(searchTermsIndex) ? null : cursor.getString(searchTermsIndex);
                        String searchTerms2 = cursor.isNull(searchTerms2Index) ? null : cursor.getString(searchTerms2Index);
                        String appName = cursor.isNull(appNameIndex) ? null : cursor.getString(appNameIndex);
                        String appPackageName = cursor.isNull(appPackageNameIndex) ? null : cursor.getString(appPackageNameIndex);
                        int appRemindCount = cursor.getInt(appRemindCountIndex);
                        boolean appIsInstalled = cursor.getInt(appIsInstalledIndex) != 0;
                        int fromByAppSearch = cursor.getInt(fromByAppSearchIndex);
                        long downloadDurationMillis = cursor.getLong(downloadDurationMillisIndex);
                        String searchTerms3 = cursor.isNull(searchTerms3Index) ? null : cursor.getString(searchTerms3Index);
                        int enterWebSource = cursor.getInt(enterWebSourceIndex);
                        String dhSessionId = cursor.isNull(dhSessionIdIndex) ? null : cursor.getString(dhSessionIdIndex);
                        // The 25 values go to the DownloadEntity constructor in the same order as
                        // the columns read above.
                        arrayList.add(new DownloadEntity(id, url, fileName, filePath, contentType, downloadStatus, currentBytesCopied, contentLength, iconPath, createTime, userPause, referrerUrl, connectionCount, supportsResume, searchTerms, searchTerms2, appName, appPackageName, appRemindCount, appIsInstalled, fromByAppSearch, downloadDurationMillis, searchTerms3, enterWebSource, dhSessionId));
                    }
                } finally {
                    // Only the cursor is closed here; the query in argument stays acquired until
                    // finalize() releases it.
                    cursor.close();
                }
                return arrayList;
            }
            case 2: {
                ShortcutsDao_Impl shortcutsDao_Impl = (ShortcutsDao_Impl) this.dao;
                RoomDatabase roomDatabase2 = shortcutsDao_Impl.__db;
                roomDatabase2.beginTransaction();
                try {
                    // The whole list goes through one beginTransaction()/endTransaction() pair. If any insert throws, setTransactionSuccessful() is
                    // skipped for the entire batch.
                    shortcutsDao_Impl.__insertionAdapterOfShortcutsEntity.insert((ArrayList) this.argument);
                    roomDatabase2.setTransactionSuccessful();
                } finally {
                    roomDatabase2.endTransaction();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any kind other than 0, 1 or 2 lands here, so dao must be a VisitHistoryDao_Impl
                // and argument a RoomSQLiteQuery.
                RoomDatabase roomDatabase3 = ((VisitHistoryDao_Impl) this.dao).__db;
                RoomSQLiteQuery roomSqlQuery = (RoomSQLiteQuery) this.argument;
                Cursor cursor2 = DBUtil.query(roomDatabase3, roomSqlQuery, false);
                ArrayList arrayList2;
                try {
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "url");
                    int hostIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "host");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "title");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "type");
                    int tsIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "ts");
                    int countIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "count");
                    arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        String url = cursor2.getString(urlIndex);
                        // host and title are the only columns checked for NULL here; the rest are
                        // read directly.
                        String host = cursor2.isNull(hostIndex) ? null : cursor2.getString(hostIndex);
                        String title = cursor2.isNull(titleIndex) ? null : cursor2.getString(titleIndex);
                        // type and count are read as ints and ts as a long, then passed to
                        // VisitHistoryEntity without conversion.
                        arrayList2.add(new VisitHistoryEntity(url, host, title, cursor2.getInt(typeIndex), cursor2.getLong(tsIndex), cursor2.getInt(countIndex)));
                    }
                } finally {
                    cursor2.close();
                    // Unlike kind 1, this branch hands its query back to the pool as soon as
                    // reading ends.
                    roomSqlQuery.release();
                }
                return arrayList2;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 1:
                ((RoomSQLiteQuery) this.argument).release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}

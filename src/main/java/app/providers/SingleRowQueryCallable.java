/*
 * Runs a prepared Room query and maps the result, choosing the DAO and row layout by kind. Kind 0
 * gives a single bookmark or null, 1 gives a list of shortcuts, and any other kind gives a list of
 * ClosedTabEntity. Branches 0 and 1 close the cursor and release the query in their own finally.
 * The default branch reads inside an explicit transaction and leaves the query acquired.
 * finalize() releases it when kind is 2.
 */
package app.providers;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import closedtabs.ClosedTabEntity;

import com.talvono.browser.oversea.data.bean.BookmarksEntity;
import com.talvono.browser.oversea.data.bean.ShortcutsEntity;
import com.talvono.browser.oversea.data.database.BookmarksDao_Impl;
import com.talvono.browser.oversea.data.database.ShortcutsDao_Impl;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.talvono.browser.oversea.data.database.Converters;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import mozilla.components.feature.recentlyclosed.db.RecentlyClosedTabsDatabase_Impl;

import androidx.room.RoomSQLiteQuery;

import solnolio.db.SolnoLioTabsDaoImpl;

import kotlin.UInt;

// kind 0 loads one bookmark, kind 1 lists shortcuts, any other kind lists recently closed tabs
public final class SingleRowQueryCallable implements Callable {
    /**
     * Values other than 0 and 1 all take the closed-tabs branch in call().
     */
    public final int kind;
    /**
     * Must match kind: a BookmarksDao_Impl for 0, a ShortcutsDao_Impl for 1, and a
     * SolnoLioTabsDaoImpl otherwise. call() casts it without checking.
     */
    public final Object owner;
    public final RoomSQLiteQuery query;

    public SingleRowQueryCallable(Object owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                BookmarksDao_Impl bookmarksDao = (BookmarksDao_Impl) this.owner;
                RoomDatabase roomDatabase = bookmarksDao.__db;
                RoomSQLiteQuery roomSqlQuery = this.query;
                Cursor cursor = DBUtil.query(roomDatabase, roomSqlQuery, false);
                BookmarksEntity bookmarksEntity = null;
                try {
                    int guidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "guid");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int parentGuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentGuid");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    // moveToFirst returns false on an empty result, so bookmarksEntity stays null
                    // and call() returns null. Any rows after the first are ignored.
                    if (cursor.moveToFirst()) {
                        String guid = cursor.getString(guidIndex);
                        int type = cursor.getInt(typeIndex);
                        String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String parentGuid = cursor.isNull(parentGuidIndex) ? null : cursor.getString(parentGuidIndex);
                        // isNull is checked first so a NULL position stays null instead of being
                        // read as a number.
                        Integer positionValue = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        UInt position = null;
                        if (positionValue != null) {
                            Converters browserUtils = bookmarksDao.positionConverter;
                            int intValue = positionValue.intValue();
                            // getClass() throws if positionConverter is null. The int becomes a
                            // UInt through toPosition.
                            browserUtils.getClass();
                            position = browserUtils.toPosition(intValue);
                        }
                        // create receives the UInt position, or null when the column held NULL.
                        bookmarksEntity = BookmarksEntity.create(guid, type, url, title, parentGuid, position);
                    }
                } finally {
                    cursor.close();
                    roomSqlQuery.release();
                }
                // Returned after the finally, so the query is already back in the pool.
                return bookmarksEntity;
            }
            case 1: {
                // Uses the same columns and mapping as the shortcut branch of
                // BookmarkShortcutQueryCallable, producing a list of ShortcutsEntity.
                RoomDatabase roomDatabase2 = ((ShortcutsDao_Impl) this.owner).__db;
                RoomSQLiteQuery roomSqlQuery2 = this.query;
                Cursor cursor2 = DBUtil.query(roomDatabase2, roomSqlQuery2, false);
                ArrayList arrayList;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "url");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "title");
                    int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "imageUrl");
                    int isUserAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "isUserAdded");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "position");
                    arrayList = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        String id = cursor2.getString(idIndex);
                        String url = cursor2.getString(urlIndex);
                        String title = cursor2.isNull(titleIndex) ? null : cursor2.getString(titleIndex);
                        String imageUrl = cursor2.isNull(imageUrlIndex) ? null : cursor2.getString(imageUrlIndex);
                        // 0 gives false, and any other stored value, such as 1, gives true.
                        boolean isUserAdded = cursor2.getInt(isUserAddedIndex) != 0;
                        // position stays a nullable Integer; no converter is applied for
                        // shortcuts.
                        Integer position = cursor2.isNull(positionIndex) ? null : Integer.valueOf(cursor2.getInt(positionIndex));
                        arrayList.add(new ShortcutsEntity(id, url, title, imageUrl, isUserAdded, position));
                    }
                } finally {
                    cursor2.close();
                    roomSqlQuery2.release();
                }
                return arrayList;
            }
            default: {
                // Only this branch wraps the read in beginTransaction(), setTransactionSuccessful() and endTransaction(). setTransactionSuccessful() is reached only after
                // every row is read without error, and endTransaction() runs in the outer finally either way.
                RoomDatabase solnoLioTabsDatabase = (RecentlyClosedTabsDatabase_Impl) ((SolnoLioTabsDaoImpl) this.owner).database;
                solnoLioTabsDatabase.beginTransaction();
                ArrayList arrayList2;
                try {
                    // The cursor is opened after beginTransaction, so every row is read inside the
                    // transaction.
                    Cursor cursor3 = DBUtil.query(solnoLioTabsDatabase, this.query, false);
                    try {
                        int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "uuid");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "title");
                        int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "url");
                        int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "created_at");
                        // Presized from getCount; an empty result yields an empty list.
                        arrayList2 = new ArrayList(cursor3.getCount());
                        while (cursor3.moveToNext()) {
                            // uuid, title and url may each be NULL and reach ClosedTabEntity as
                            // null; created_at is read as a long.
                            String uuid = cursor3.isNull(uuidIndex) ? null : cursor3.getString(uuidIndex);
                            String title = cursor3.isNull(titleIndex) ? null : cursor3.getString(titleIndex);
                            String url = cursor3.isNull(urlIndex) ? null : cursor3.getString(urlIndex);
                            long createdAt = cursor3.getLong(createdAtIndex);
                            arrayList2.add(new ClosedTabEntity(uuid, title, url, createdAt));
                        }
                        solnoLioTabsDatabase.setTransactionSuccessful();
                    } finally {
                        // The inner finally closes the cursor before the outer finally runs endTransaction().
                        cursor3.close();
                    }
                } finally {
                    solnoLioTabsDatabase.endTransaction();
                }
                // If reading throws, the exception propagates after endTransaction and no list is
                // returned.
                return arrayList2;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 2:
                this.query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}

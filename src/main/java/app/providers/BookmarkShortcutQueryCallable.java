/*
 * Runs a prepared Room query and maps every row into a new list of entities, choosing the DAO and
 * row layout by kind. The owner must be the DAO that matches kind, a BookmarksDao_Impl for 0 and a
 * ShortcutsDao_Impl otherwise, or the cast in call() fails. Both branches close the cursor and
 * release the query back to Room's pool in their finally. The query must not be run again after
 * call().
 */
package app.providers;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.talvono.browser.oversea.data.bean.BookmarksEntity;
import com.talvono.browser.oversea.data.bean.ShortcutsEntity;
import com.talvono.browser.oversea.data.database.BookmarksDao_Impl;
import com.talvono.browser.oversea.data.database.ShortcutsDao_Impl;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.talvono.browser.oversea.data.database.Converters;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import kotlin.UInt;

// kind 0 lists bookmarks, any other kind lists shortcuts
public final class BookmarkShortcutQueryCallable implements Callable {
    /**
     * Only 0 is special-cased, so values such as 1, 5 or -1 all list shortcuts.
     */
    public final int kind;
    public final Object owner;
    public final RoomSQLiteQuery query;

    public BookmarkShortcutQueryCallable(Object owner, RoomSQLiteQuery query, int kind) {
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
                ArrayList arrayList;
                try {
                    // Column indexes are found by name once before the loop. A missing column
                    // throws IllegalArgumentException before any row is read.
                    int guidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "guid");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int parentGuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentGuid");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    // The list is presized from the row count; an empty result gives an empty
                    // list, never null.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String guid = cursor.getString(guidIndex);
                        int type = cursor.getInt(typeIndex);
                        String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String parentGuid = cursor.isNull(parentGuidIndex) ? null : cursor.getString(parentGuidIndex);
                        // isNull is checked first so a NULL position stays null instead of being
                        // read as a number such as 0.
                        Integer positionValue = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                        UInt position = null;
                        if (positionValue != null) {
                            Converters browserUtils = bookmarksDao.positionConverter;
                            int intValue = positionValue.intValue();
                            // getClass() throws if positionConverter is null. The converter is not
                            // used beyond boxing the position (toPosition).
                            browserUtils.getClass();
                            position = browserUtils.toPosition(intValue);
                        }
                        // create receives the converted UInt position, or null when the column
                        // held NULL.
                        arrayList.add(BookmarksEntity.create(guid, type, url, title, parentGuid, position));
                    }
                } finally {
                    cursor.close();
                    roomSqlQuery.release();
                }
                return arrayList;
            }
            default: {
                // Shortcut rows use a different column set; id and url are read without an isNull
                // check.
                RoomDatabase roomDatabase2 = ((ShortcutsDao_Impl) this.owner).__db;
                RoomSQLiteQuery roomSqlQuery2 = this.query;
                Cursor cursor2 = DBUtil.query(roomDatabase2, roomSqlQuery2, false);
                ArrayList arrayList2;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "url");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "title");
                    int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "imageUrl");
                    int isUserAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "isUserAdded");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "position");
                    arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        String id = cursor2.getString(idIndex);
                        String url = cursor2.getString(urlIndex);
                        String title = cursor2.isNull(titleIndex) ? null : cursor2.getString(titleIndex);
                        String imageUrl = cursor2.isNull(imageUrlIndex) ? null : cursor2.getString(imageUrlIndex);
                        // Stored as an integer: 0 gives false, and any other value, such as 1,
                        // gives true.
                        boolean isUserAdded = cursor2.getInt(isUserAddedIndex) != 0;
                        // Unlike the bookmark branch, the shortcut position stays a nullable
                        // Integer and no converter is applied.
                        Integer position = cursor2.isNull(positionIndex) ? null : Integer.valueOf(cursor2.getInt(positionIndex));
                        arrayList2.add(new ShortcutsEntity(id, url, title, imageUrl, isUserAdded, position));
                    }
                } finally {
                    cursor2.close();
                    // The query is released whether the read succeeds or throws.
                    roomSqlQuery2.release();
                }
                return arrayList2;
            }
        }
    }
}

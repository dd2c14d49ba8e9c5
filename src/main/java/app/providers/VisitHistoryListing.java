/*
 * Turns pages of a visit history query into VisitHistoryEntity lists for the paging library.
 * LimitOffsetDataSource runs the query with a limit and offset for each page and hands the page's
 * cursor to convertRows, which maps every row in cursor order.
 */
package app.providers;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.talvono.browser.oversea.data.bean.VisitHistoryEntity;

import java.util.ArrayList;

public final class VisitHistoryListing extends LimitOffsetDataSource<VisitHistoryEntity> {
    public VisitHistoryListing(@NonNull RoomDatabase db, @NonNull RoomSQLiteQuery query, @NonNull String[] tables) {
        // The false flag means the page query is not wrapped in a transaction; tables names what
        // Room watches to invalidate this source.
        super(db, query, false, tables);
    }

    @NonNull
    @Override
    public final ArrayList<VisitHistoryEntity> convertRows(@NonNull Cursor cursor) {
        ArrayList<VisitHistoryEntity> result = null;
        // Column indexes are looked up once per page and throw if the query omits a column, so the
        // query must select url, host, title, type, ts and count.
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(cursor, "host");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(cursor, "ts");
        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "count");
        // The list is sized to the page's row count up front, so a 20-row page allocates room for
        // 20 entities.
        final int _cursorCount = cursor.getCount();
        final ArrayList<VisitHistoryEntity> _result = new ArrayList(_cursorCount);
        // moveToNext starts from the cursor's position before the first row, so every row is
        // visited once; an empty page returns an empty list, never null.
        while(cursor.moveToNext()) {
            final VisitHistoryEntity _item;
            final String _tmpUrl;
            // url is read with no null test, unlike host and title below, which become Java null
            // when the column is NULL.
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
            final String _tmpHost;
            if (cursor.isNull(_cursorIndexOfHost)) {
                _tmpHost = null;
            } else {
                _tmpHost = cursor.getString(_cursorIndexOfHost);
            }
            final String _tmpTitle;
            if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
            } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpType;
            _tmpType = cursor.getInt(_cursorIndexOfType);
            final long _tmpTs;
            _tmpTs = cursor.getLong(_cursorIndexOfTs);
            final int _tmpCount;
            _tmpCount = cursor.getInt(_cursorIndexOfCount);
            // Constructor arguments are positional and must follow the entity's parameter order.
            _item = new VisitHistoryEntity(_tmpUrl,_tmpHost,_tmpTitle,_tmpType,_tmpTs,_tmpCount);
            _result.add(_item);
        }
        result = _result;
        return result;
    }
}

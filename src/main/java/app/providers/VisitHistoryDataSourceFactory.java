/*
 * Produces the paged visit history source: each create call builds a new VisitHistoryListing over
 * the same query on the DAO's database.
 */
package app.providers;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.talvono.browser.oversea.data.bean.VisitHistoryEntity;
import com.talvono.browser.oversea.data.database.VisitHistoryDao_Impl;

public final class VisitHistoryDataSourceFactory extends DataSource.Factory<Integer, VisitHistoryEntity> {
    public final RoomSQLiteQuery query;

    public final VisitHistoryDao_Impl dao;

    public VisitHistoryDataSourceFactory(VisitHistoryDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @NonNull
    @Override
    public DataSource create() {
        // Naming the visit_history table lets the source watch it; after a change there the source
        // is invalidated and paging calls create again for a fresh one.
        return new VisitHistoryListing(this.dao.__db, this.query, new String[] {"visit_history"});
    }
}

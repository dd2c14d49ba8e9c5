/*
 * Binds an AnrEntity to Room's INSERT OR REPLACE statement for the anr table, so a row that
 * conflicts is replaced instead of making the insert fail.
 */
package app.providers;

import androidx.room.RoomDatabase;

import com.talvono.browser.oversea.data.bean.AnrEntity;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class AnrInsertionAdapter extends EntityInsertionAdapter {
    public AnrInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        AnrEntity anrEntity = (AnrEntity) entity;
        Intrinsics.checkNotNullParameter(supportSQLiteStatement, "statement");
        Intrinsics.checkNotNullParameter(anrEntity, "entity");
        // Indexes 1 and 2 follow the column order in createQuery: guid first, then timestamp.
        supportSQLiteStatement.bindString(1, anrEntity.getGuid());
        supportSQLiteStatement.bindLong(2, anrEntity.getTimestamp());
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `anr` (`guid`,`timestamp`) VALUES (?,?)";
    }
}

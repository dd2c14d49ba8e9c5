/*
 * Implements AnrDao on a RoomDatabase, running each operation through CoroutinesRoom.execute so
 * the caller suspends until the database work ends. findByTimestamp takes a pooled one-parameter
 * query and reads at most one row of the anr table without a transaction. It returns null when
 * nothing matches. insert passes the entity to the shared AnrInsertionAdapter inside an explicit
 * transaction on the same db field.
 */
package app.providers;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import com.talvono.browser.oversea.data.bean.AnrEntity;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.room.RoomSQLiteQuery;

import kotlin.Unit;

public final class AnrDaoImpl extends AnrDao {
    public final RoomDatabase db;
    public final AnrInsertionAdapter insertionAdapter;

    public AnrDaoImpl(RoomDatabase roomDatabase) {
        Intrinsics.checkNotNullParameter(roomDatabase, "__db");
        this.db = roomDatabase;
        // One adapter is built per DAO and reused by every insert call.
        this.insertionAdapter = new AnrInsertionAdapter(roomDatabase);
    }

    @Override
    public Object findByTimestamp(long timestamp, Continuation<? super AnrEntity> continuation) {
        TreeMap<Integer, RoomSQLiteQuery> queryPool = RoomSQLiteQuery.queryPool;
        // The query comes from Room's pool with one bind slot, matching the single ? in the SQL.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.Companion.acquire("SELECT * FROM anr WHERE timestamp = ? LIMIT 1", 1);
        // Bind indexes start at 1, so the timestamp fills the first and only placeholder.
        acquire.bindLong(1, timestamp);
        // false keeps the read outside a transaction, and the cancellation signal lets Room stop
        // the query if the calling coroutine is cancelled.
        return CoroutinesRoom.Companion.execute(this.db, false, new CancellationSignal(), new Callable<AnrEntity>() {
            @Override
            public AnrEntity call() throws Exception {
                AnrEntity anrEntity = null;
                Cursor query = DBUtil.query(AnrDaoImpl.this.db, acquire, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "guid");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    // An empty result skips this, so call() returns null. LIMIT 1 means at most
                    // one row exists to read.
                    if (query.moveToFirst()) {
                        anrEntity = new AnrEntity(query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2));
                    }
                    return anrEntity;
                } finally {
                    query.close();
                    // After release the query belongs to the pool again, so acquire must not be
                    // used once call() ends.
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final AnrEntity anrEntity, Continuation<? super Unit> continuation) {
        Object result = CoroutinesRoom.Companion.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful() is reached only if the insert did not throw. endTransaction() runs in every case.
                AnrDaoImpl.this.db.beginTransaction();
                try {
                    AnrDaoImpl.this.insertionAdapter.insert(anrEntity);
                    AnrDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AnrDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
        // A suspension marker is passed up unchanged so the coroutine resumes later; any other
        // result is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}

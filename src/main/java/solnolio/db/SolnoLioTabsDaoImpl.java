package solnolio.db;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.collection.SimpleArrayMap;

import closedtabs.DeleteAllStatement;
import closedtabs.ClosedTabEntity;
import closedtabs.SolnoLioTabsDao;

import deletion.EntityDeletionAdapter;

import insertion.EntityInsertionAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeMap;

import kotlinx.coroutines.flow.Flow;

import mozilla.components.feature.recentlyclosed.db.RecentlyClosedTabsDatabase_Impl;

import app.util2.ObjectPool;

import app.providers.SingleRowQueryCallable;

import androidx.room.RoomSQLiteQuery;

/**
 * Holds four values whose meaning depends on the constructor used: a view binding,
 * the recently closed tabs data access object, or a dependency graph.
 */
public final class SolnoLioTabsDaoImpl implements SolnoLioTabsDao {
    /**
     * The field types differ per constructor and each method below casts them, so calling a method
     * on an instance built by a different constructor throws ClassCastException.
     */
    public final Object database;
    public final Object insertionAdapter;
    public final Object deletionAdapter;
    public final Object clearStatement;

    public SolnoLioTabsDaoImpl(FrameLayout root, Button store, ConstraintLayout items, TextView extras) {
        this.database = root;
        this.insertionAdapter = store;
        this.deletionAdapter = items;
        this.clearStatement = extras;
    }

    /**
     * The insertion adapter, deletion adapter and delete-all statement are all bound to the same
     * database that the field database holds.
     */
    public SolnoLioTabsDaoImpl(RecentlyClosedTabsDatabase_Impl database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter(database, 1);
        deletionAdapter = new EntityDeletionAdapter(database, 2);
        clearStatement = new DeleteAllStatement(database);
    }

    public SolnoLioTabsDaoImpl() {
        // Here insertionAdapter maps each node to its list of dependencies, which visit reads.
        database = new ObjectPool(10);
        insertionAdapter = new SimpleArrayMap<>();
        deletionAdapter = new ArrayList<>();
        clearStatement = new HashSet<>();
    }

    /**
     * Returns a stream of all the recently closed tabs.
     */
    @Override
    public Flow observeAll() {
        // Reading the pool makes sure the query class is initialized first.
        TreeMap<Integer, RoomSQLiteQuery> pool = RoomSQLiteQuery.queryPool;
        // The SQL has no placeholders, so the query is acquired with zero bind arguments; rows
        // come newest first by created_at.
        RoomSQLiteQuery query = RoomSQLiteQuery.Companion.acquire(
                "\n        SELECT *\n        FROM recently_closed_tabs\n        ORDER BY created_at DESC\n    ", 0);
        String[] tables = {"recently_closed_tabs"};
        SingleRowQueryCallable callable = new SingleRowQueryCallable(this, query, 2);
        // The flow re-runs the query whenever recently_closed_tabs changes, and true makes each
        // read run inside a transaction.
        return CoroutinesRoom.Companion.createFlow((RecentlyClosedTabsDatabase_Impl) database, true, tables, callable);
    }

    /**
     * Inserts a recently closed tab.
     *
     * @return the rowId of the inserted tab.
     */
    @Override
    public long insert(ClosedTabEntity tab) {
        RoomDatabase database = (RecentlyClosedTabsDatabase_Impl) this.database;
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long rowId;
        try {
            rowId = ((EntityInsertionAdapter) insertionAdapter).insertAndReturnId(tab);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowId;
    }

    /**
     * Deletes a recently closed tab.
     */
    @Override
    public void delete(ClosedTabEntity tab) {
        // Uses the same transaction pattern as insert, so a failing delete is rolled back.
        RoomDatabase database = (RecentlyClosedTabsDatabase_Impl) this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((EntityDeletionAdapter) deletionAdapter).handle(tab);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes all the recently closed tabs.
     */
    @Override
    public void deleteAll() {
        RoomDatabase database = (RecentlyClosedTabsDatabase_Impl) this.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement deleteAllStatement = (DeleteAllStatement) this.clearStatement;
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back even when the update throws.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    /**
     * Depth-first visit that appends a node to the sorted list after all its dependencies.
     */
    public void visit(Object node, ArrayList sorted, HashSet visiting) {
        // A node already in sorted is finished. A node still in visiting is on the current path,
        // so reaching it again means a cycle. Example: with A needing B and B needing C, sorted
        // becomes [C, B, A]. If C also needed A, this would throw.
        if (sorted.contains(node)) {
            return;
        }
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList dependencies = (ArrayList) ((SimpleArrayMap) insertionAdapter).get(node);
        // A node with no entry in store has no dependencies and is appended directly.
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                visit(dependencies.get(i), sorted, visiting);
            }
        }
        visiting.remove(node);
        sorted.add(node);
    }
}

/*
 * Supplies the concrete BrowserDatabase2. It builds the SQLite open helper whose delegate creates,
 * drops and validates the bookmarks and visit_history tables, and it sets up change tracking for
 * those tables. Room calls createOpenHelper with the builder's configuration, and the delegate's
 * hooks then run as the file is created, migrated or opened. Each open stores the database handle
 * and starts invalidation tracking before the registered callbacks run. The identity hash written
 * into room_master_table is checked against the one given to RoomOpenHelper. The two DAO
 * implementations are created lazily and each is reused for every later request.
 */
package com.talvono.browser.oversea.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class BrowserDatabase2_Impl : BrowserDatabase2() {
    /**
     * Lazy, so each DAO is built only on its first request and every later call returns that same
     * instance bound to this database.
     */
    private val bookmarksDaoLazy: Lazy<BookmarksDao> = lazy { BookmarksDao_Impl(this) }
    private val visitHistoryDaoLazy: Lazy<VisitHistoryDao> = lazy { VisitHistoryDao_Impl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate's version 1 must match the @Database version, because RoomOpenHelper
        // compares it with the file's version to choose between creating and upgrading.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
            RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Column names, types, nullability and primary key here must match the expected
                // TableInfo in onValidateSchema exactly, or opening fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`guid` TEXT NOT NULL, `type` INTEGER NOT NULL, `url` TEXT, `title` TEXT, `parentGuid` TEXT, `position` INTEGER, PRIMARY KEY(`guid`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `visit_history` (`url` TEXT NOT NULL, `host` TEXT, `title` TEXT, `type` INTEGER NOT NULL, `ts` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`url`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on a fixed id keeps room_master_table at a single row, so
                // rewriting the hash overwrites the old one instead of adding another.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f151742c84d84c4e5dca4eb0b194d50')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `bookmarks`")
                db.execSQL("DROP TABLE IF EXISTS `visit_history`")
                // After the drop, each registered callback is told of the destructive migration,
                // before the tables are created again.
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
            }

            // Forwards creation to the registered callbacks; this is how BrowserDatabase2's
            // seeding callback is reached on the file's first creation.
            public override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
            }

            // The handle is stored and the invalidation tracker is set up before the callbacks
            // run, so any query a callback runs already goes through a ready tracker.
            public override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Do nothing.
            }

            public override fun onPostMigrate(db: SupportSQLiteDatabase) {
                // Removes any FTS sync triggers left after a migration; neither table here is an
                // FTS table.
                dropFtsSyncTriggers(db)
            }

            // Builds the expected TableInfo for each table and compares it with TableInfo.read
            // from the file. Column arguments are name, type, notNull, primary key position and
            // default: for example, guid is TEXT, notNull, primary key position 1, while url is
            // nullable with position 0. The result is valid only if both tables match.
            public override fun onValidateSchema(db: SupportSQLiteDatabase):
                    RoomOpenHelper.ValidationResult {
                val _columnsBookmarks: HashMap<String, TableInfo.Column> = HashMap(6)
                _columnsBookmarks.put("guid", Column("guid", "TEXT", true, 1, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("type", Column("type", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("url", Column("url", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("title", Column("title", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("parentGuid", Column("parentGuid", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsBookmarks.put("position", Column("position", "INTEGER", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysBookmarks: HashSet<ForeignKey> = HashSet(0)
                val _indicesBookmarks: HashSet<Index> = HashSet(0)
                val _infoBookmarks: TableInfo = TableInfo("bookmarks", _columnsBookmarks,
                    _foreignKeysBookmarks, _indicesBookmarks)
                val _existingBookmarks: TableInfo = TableInfo.read(db, "bookmarks")
                // The first mismatch returns at once with an Expected and Found message, so
                // visit_history is not checked when bookmarks already differs.
                if (!_infoBookmarks.equals(_existingBookmarks)) {
                    return RoomOpenHelper.ValidationResult(false,
                        "bookmarks(com.talvono.browser.oversea.data.bean.BookmarksEntity).\n Expected:\n" +
                            _infoBookmarks + "\n Found:\n" + _existingBookmarks)
                }
                // visit_history is keyed by url; type, ts and count are required, while host and
                // title may be null.
                val _columnsVisitHistory: HashMap<String, TableInfo.Column> = HashMap(6)
                _columnsVisitHistory.put("url", Column("url", "TEXT", true, 1, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsVisitHistory.put("host", Column("host", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsVisitHistory.put("title", Column("title", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsVisitHistory.put("type", Column("type", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsVisitHistory.put("ts", Column("ts", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsVisitHistory.put("count", Column("count", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysVisitHistory: HashSet<ForeignKey> = HashSet(0)
                val _indicesVisitHistory: HashSet<Index> = HashSet(0)
                val _infoVisitHistory: TableInfo = TableInfo("visit_history", _columnsVisitHistory,
                    _foreignKeysVisitHistory, _indicesVisitHistory)
                val _existingVisitHistory: TableInfo = TableInfo.read(db, "visit_history")
                if (!_infoVisitHistory.equals(_existingVisitHistory)) {
                    return RoomOpenHelper.ValidationResult(false,
                        "visit_history(com.talvono.browser.oversea.data.bean.VisitHistoryEntity).\n Expected:\n" +
                            _infoVisitHistory + "\n Found:\n" + _existingVisitHistory)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "1f151742c84d84c4e5dca4eb0b194d50", "853c2b5b2e866800b837c8b8baf0bb61")
        // The helper opens the file named in config, which the builder set to "browser-db2", with
        // the callback built above; the factory also comes from config.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Observers are notified on writes to these two tables only; there are no shadow tables and no
     * views to map.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookmarks", "visit_history")
    }

    /**
     * Empties both tables but keeps their schema.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // Both deletes run in one transaction, so either both take effect or neither does.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `bookmarks`")
            _db.execSQL("DELETE FROM `visit_history`")
            super.setTransactionSuccessful()
        } finally {
            // endTransaction is in finally, so a failed delete is rolled back. The WAL checkpoint
            // then writes pending changes into the main file.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM runs only outside a transaction.
            if (!_db.inTransaction()) {
                // VACUUM compacts the file to reclaim the space the deleted rows held.
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Lists, for each DAO, the type converter classes it needs; both lists are empty.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(BookmarksDao::class.java, emptyList<Class<*>>())
        _typeConvertersMap.put(VisitHistoryDao::class.java, emptyList<Class<*>>())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs are declared, matching the absence of any migrations for this
     * database.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    /**
     * Always returns an empty list, so Room has no auto-migrations to apply.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: ArrayList<Migration> = ArrayList()
        return _autoMigrations
    }

    /**
     * Returns the one lazily built DAO instance on every call.
     */
    override fun getBookmarksDao(): BookmarksDao {
        return bookmarksDaoLazy.value
    }

    override fun getVisitHistoryDao(): VisitHistoryDao {
        return visitHistoryDaoLazy.value
    }
}

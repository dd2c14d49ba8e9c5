/*
 * Sets up the Room database for three tables, input_history, home_shortcuts2 and anr, at schema
 * version 4. createOpenHelper wraps a RoomOpenHelper delegate in the configured SQLite open-helper
 * factory. That delegate creates or drops the tables, installs invalidation tracking when the
 * database opens, and checks the on-disk schema against the expected columns. The three DAO
 * getters return lazily built implementations that all share this database instance. The table
 * list is repeated in createAllTables, dropAllTables, onValidateSchema, clearAllTables and
 * createInvalidationTracker, so a schema change must be made in all five places together.
 */
package com.talvono.browser.oversea.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import app.providers.AnrDao
import app.providers.AnrDaoImpl

internal class BrowserDatabase_Impl : BrowserDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads of inputHistoryDao still
     * produce a single DAO bound to this database.
     */
    private val inputHistoryDaoLazy =
        lazy { InputHistoryDao_Impl(this) }
    private val shortcutsDaoLazy =
        lazy { ShortcutsDao_Impl(this) }
    /**
     * AnrDaoImpl is imported from app.providers, but it is built the same way and receives this
     * database instance.
     */
    private val anrDaoLazy =
        lazy { AnrDaoImpl(this) }

    override val inputHistoryDao: InputHistoryDao
        get() = inputHistoryDaoLazy.value

    override val shortcutsDao: ShortcutsDao
        get() = shortcutsDaoLazy.value

    override val anrDao: AnrDao
        get() = anrDaoLazy.value

    /**
     * Room calls this while initialising the database, and the delegate callbacks below run when
     * the returned helper first opens a connection.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(4) {
                override fun createAllTables(database: SupportSQLiteDatabase) {
                    // The id column has no NOT NULL, which is why onValidateSchema expects it as
                    // nullable with primary-key position 1.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `input_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `isUrl` INTEGER NOT NULL, `content` TEXT NOT NULL, `title` TEXT, `ts` INTEGER NOT NULL)")
                    database.execSQL("CREATE TABLE IF NOT EXISTS `home_shortcuts2` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `title` TEXT, `imageUrl` TEXT, `isUserAdded` INTEGER NOT NULL, `position` INTEGER, PRIMARY KEY(`id`))")
                    database.execSQL("CREATE TABLE IF NOT EXISTS `anr` (`guid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`guid`))")
                    // room_master_table stores the identity hash. The value inserted next must
                    // equal the first hash passed to RoomOpenHelper below, or the next open
                    // reports an identity mismatch.
                    database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3253d7404b75fbefd1321fb04a8936ab')")
                }

                // Runs on a destructive fallback: all three tables are dropped and each registered
                // callback is told through onDestructiveMigration. Room then calls createAllTables
                // to rebuild empty tables.
                override fun dropAllTables(database: SupportSQLiteDatabase) {
                    database.execSQL("DROP TABLE IF EXISTS `input_history`")
                    database.execSQL("DROP TABLE IF EXISTS `home_shortcuts2`")
                    database.execSQL("DROP TABLE IF EXISTS `anr`")
                    if (this@BrowserDatabase_Impl.mCallbacks != null) {
                        for (_db in this@BrowserDatabase_Impl.mCallbacks.orEmpty()) {
                            _db.onDestructiveMigration(database)
                        }
                    }
                }

                // Runs only for a brand-new file, after createAllTables, and simply forwards to
                // the user callbacks.
                override fun onCreate(database: SupportSQLiteDatabase) {
                    if (this@BrowserDatabase_Impl.mCallbacks != null) {
                        for (_db in this@BrowserDatabase_Impl.mCallbacks.orEmpty()) {
                            _db.onCreate(database)
                        }
                    }
                }

                override fun onOpen(database: SupportSQLiteDatabase) {
                    // mDatabase is set and the tracker initialised before user callbacks run. Any
                    // callback that queries already has a live connection with table observation
                    // in place.
                    this@BrowserDatabase_Impl.mDatabase = database
                    this@BrowserDatabase_Impl.internalInitInvalidationTracker(database)
                    if (this@BrowserDatabase_Impl.mCallbacks != null) {
                        for (_db in this@BrowserDatabase_Impl.mCallbacks.orEmpty()) {
                            _db.onOpen(database)
                        }
                    }
                }

                override fun onPostMigrate(database: SupportSQLiteDatabase) {
                }

                // Drops Room's FTS content-sync triggers before any migration runs.
                override fun onPreMigrate(database: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(database)
                }

                // Runs after migrations and compares each expected table description with
                // TableInfo.read on the real file. The first mismatch returns false with an
                // Expected/Found dump, which makes Room fail the open instead of running on a
                // wrong schema.
                override fun onValidateSchema(database: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsInputHistory: HashMap<String, Column> = HashMap<String, Column>(5)
                    // The arguments are name, type affinity, NOT NULL flag and primary-key
                    // position. Here id is nullable with position 1, matching the CREATE
                    // statement; isUrl below is NOT NULL with position 0, meaning it is not part
                    // of the key.
                    _columnsInputHistory.put("id", Column("id", "INTEGER", false, 1, null, 1))
                    _columnsInputHistory.put("isUrl", Column("isUrl", "INTEGER", true, 0, null, 1))
                    _columnsInputHistory.put("content", Column("content", "TEXT", true, 0, null, 1))
                    _columnsInputHistory.put("title", Column("title", "TEXT", false, 0, null, 1))
                    _columnsInputHistory.put("ts", Column("ts", "INTEGER", true, 0, null, 1))
                    val _foreignKeysInputHistory: HashSet<ForeignKey> = HashSet<ForeignKey>(0)
                    val _indicesInputHistory: HashSet<Index> = HashSet<Index>(0)
                    val _infoInputHistory: TableInfo = TableInfo("input_history", _columnsInputHistory, _foreignKeysInputHistory, _indicesInputHistory)
                    val _existingInputHistory: TableInfo = TableInfo.read(database, "input_history")
                    // Columns are matched by name, so map order does not matter. A differing type,
                    // nullability or key position, or an extra or missing column, fails
                    // validation.
                    if (!_infoInputHistory.equals(_existingInputHistory)) {
                        return RoomOpenHelper.ValidationResult(false, "input_history(com.talvono.browser.oversea.data.bean.InputHistoryEntity).\n Expected:\n" + _infoInputHistory + "\n Found:\n" + _existingInputHistory)
                    }
                    // home_shortcuts2 has a TEXT key declared NOT NULL, so its id is true with
                    // position 1, unlike input_history's nullable integer key.
                    val _columnsShortcuts: HashMap<String, Column> = HashMap<String, Column>(6)
                    _columnsShortcuts.put("id", Column("id", "TEXT", true, 1, null, 1))
                    _columnsShortcuts.put("url", Column("url", "TEXT", true, 0, null, 1))
                    _columnsShortcuts.put("title", Column("title", "TEXT", false, 0, null, 1))
                    _columnsShortcuts.put("imageUrl", Column("imageUrl", "TEXT", false, 0, null, 1))
                    _columnsShortcuts.put("isUserAdded", Column("isUserAdded", "INTEGER", true, 0, null, 1))
                    _columnsShortcuts.put("position", Column("position", "INTEGER", false, 0, null, 1))
                    val _foreignKeysShortcuts: HashSet<ForeignKey> = HashSet<ForeignKey>(0)
                    val _indicesShortcuts: HashSet<Index> = HashSet<Index>(0)
                    val _infoShortcuts: TableInfo = TableInfo("home_shortcuts2", _columnsShortcuts, _foreignKeysShortcuts, _indicesShortcuts)
                    val _existingShortcuts: TableInfo = TableInfo.read(database, "home_shortcuts2")
                    if (!_infoShortcuts.equals(_existingShortcuts)) {
                        return RoomOpenHelper.ValidationResult(false, "home_shortcuts2(com.talvono.browser.oversea.data.bean.ShortcutsEntity).\n Expected:\n" + _infoShortcuts + "\n Found:\n" + _existingShortcuts)
                    }
                    // anr is keyed by guid alone, so two rows with the same guid conflict on the
                    // primary key.
                    val _columnsAnr: HashMap<String, Column> = HashMap<String, Column>(2)
                    _columnsAnr.put("guid", Column("guid", "TEXT", true, 1, null, 1))
                    _columnsAnr.put("timestamp", Column("timestamp", "INTEGER", true, 0, null, 1))
                    val _foreignKeysAnr: HashSet<ForeignKey> = HashSet<ForeignKey>(0)
                    val _indicesAnr: HashSet<Index> = HashSet<Index>(0)
                    val _infoAnr: TableInfo = TableInfo("anr", _columnsAnr, _foreignKeysAnr, _indicesAnr)
                    val _existingAnr: TableInfo = TableInfo.read(database, "anr")
                    if (!_infoAnr.equals(_existingAnr)) {
                        return RoomOpenHelper.ValidationResult(false, "anr(com.talvono.browser.oversea.data.bean.AnrEntity).\n Expected:\n" + _infoAnr + "\n Found:\n" + _existingAnr)
                    }
                    // Reached only when all three tables match their expected descriptions.
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "3253d7404b75fbefd1321fb04a8936ab",
            "31b7d058ae525094d9a3f36505a04420"
        )
        // Only the context, the file name and the Room callback are passed on; the factory from
        // the configuration chooses the concrete helper.
        val _sqliteConfig: androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        val _helper: androidx.sqlite.db.SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Deletes every row of all three tables in one transaction, keeping the table definitions,
     * then reclaims file space.
     */
    override fun clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed on the
        // builder.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `input_history`")
            _db.execSQL("DELETE FROM `home_shortcuts2`")
            _db.execSQL("DELETE FROM `anr`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs in finally, so it happens even if a delete failed. A FULL checkpoint moves
            // write-ahead-log contents into the main file before VACUUM compacts it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite rejects VACUUM inside a transaction, so it is skipped while an enclosing
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Lists every table whose writes notify observers; both maps are empty because there are no
     * shadow tables or views. A table missing from this list never triggers its observers.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "input_history", "home_shortcuts2", "anr")

    /**
     * Each DAO maps to an empty list, so no type converter has to be supplied through the builder.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(InputHistoryDao::class.java, emptyList())
        _typeConvertersMap.put(ShortcutsDao::class.java, emptyList())
        _typeConvertersMap.put(AnrDao::class.java, emptyList())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs or auto-migrations exist, so version changes depend on migrations or
     * fallback settings given to the builder.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
        return _autoMigrations
    }
}

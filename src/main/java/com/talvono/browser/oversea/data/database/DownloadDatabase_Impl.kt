/*
 * Sets up the Room database for a single download table at schema version 10. The table has 25
 * columns covering file location, byte counts, status, and app and search fields. createOpenHelper
 * gives RoomOpenHelper a delegate that creates, drops and validates the table. On open, the
 * delegate stores the connection and starts invalidation tracking before user callbacks run. The
 * DAO getter lazily builds one DownloadDao_Impl bound to this database. Any column change must be
 * mirrored in the CREATE statement, the validation map and the identity hash written to
 * room_master_table.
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

internal class DownloadDatabase_Impl : DownloadDatabase() {
    /**
     * Built on the first read of downloadDao, and the synchronized lazy keeps it to one instance.
     */
    private val downloadDaoLazy =
        lazy { DownloadDao_Impl(this) }

    override val downloadDao: DownloadDao
        get() = downloadDaoLazy.value

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(10) {
                override fun createAllTables(database: SupportSQLiteDatabase) {
                    // currentBytesCopied and contentLength are INTEGER NOT NULL, so every insert
                    // must supply them. Columns such as contentType or dhSessionId are nullable
                    // TEXT and may be left null.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `download` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `contentType` TEXT, `status` INTEGER NOT NULL, `currentBytesCopied` INTEGER NOT NULL, `contentLength` INTEGER NOT NULL, `iconPath` TEXT, `createTime` INTEGER NOT NULL, `userPause` INTEGER NOT NULL, `referrerUrl` TEXT, `connectionCount` INTEGER NOT NULL, `supportsResume` INTEGER NOT NULL, `searchTerms` TEXT, `searchTerms2` TEXT, `appName` TEXT, `appPackageName` TEXT, `appRemindCount` INTEGER NOT NULL, `appIsInstalled` INTEGER NOT NULL, `fromByAppSearch` INTEGER NOT NULL, `downloadDurationMillis` INTEGER NOT NULL, `searchTerms3` TEXT, `enterWebSource` INTEGER NOT NULL, `dhSessionId` TEXT, PRIMARY KEY(`id`))")
                    database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // This hash must stay identical to the first hash argument passed to
                    // RoomOpenHelper. A file storing a different hash fails the identity check on
                    // open.
                    database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '24a088a53a65f34fb2f381fd0953d5b9')")
                }

                // On a destructive fallback the download table is dropped and each callback gets
                // onDestructiveMigration. Room then recreates the table empty, so all stored rows
                // are lost.
                override fun dropAllTables(database: SupportSQLiteDatabase) {
                    database.execSQL("DROP TABLE IF EXISTS `download`")
                    if (this@DownloadDatabase_Impl.mCallbacks != null) {
                        for (_db in this@DownloadDatabase_Impl.mCallbacks.orEmpty()) {
                            _db.onDestructiveMigration(database)
                        }
                    }
                }

                // Reached only for a new file, after the table already exists.
                override fun onCreate(database: SupportSQLiteDatabase) {
                    if (this@DownloadDatabase_Impl.mCallbacks != null) {
                        for (_db in this@DownloadDatabase_Impl.mCallbacks.orEmpty()) {
                            _db.onCreate(database)
                        }
                    }
                }

                override fun onOpen(database: SupportSQLiteDatabase) {
                    // The connection is stored and tracking is installed first, so user onOpen
                    // callbacks can already run queries that notify observers.
                    this@DownloadDatabase_Impl.mDatabase = database
                    this@DownloadDatabase_Impl.internalInitInvalidationTracker(database)
                    if (this@DownloadDatabase_Impl.mCallbacks != null) {
                        for (_db in this@DownloadDatabase_Impl.mCallbacks.orEmpty()) {
                            _db.onOpen(database)
                        }
                    }
                }

                override fun onPostMigrate(database: SupportSQLiteDatabase) {
                }

                // Clears FTS sync triggers ahead of any migration.
                override fun onPreMigrate(database: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(database)
                }

                // Proves after a migration that the file matches version 10. A single differing
                // column returns false with both table descriptions, which Room turns into a
                // failed open.
                override fun onValidateSchema(database: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // Capacity 25 equals the column count in the CREATE statement. A column
                    // present in one place and absent from the other fails the check.
                    val _columnsDownload: HashMap<String, Column> = HashMap<String, Column>(25)
                    // id is NOT NULL with primary-key position 1; every other column here has
                    // position 0.
                    _columnsDownload.put("id", Column("id", "TEXT", true, 1, null, 1))
                    _columnsDownload.put("url", Column("url", "TEXT", true, 0, null, 1))
                    _columnsDownload.put("fileName", Column("fileName", "TEXT", true, 0, null, 1))
                    _columnsDownload.put("filePath", Column("filePath", "TEXT", true, 0, null, 1))
                    _columnsDownload.put("contentType", Column("contentType", "TEXT", false, 0, null, 1))
                    // status is checked only for name, INTEGER affinity and nullability; the
                    // values it holds are not examined.
                    _columnsDownload.put("status", Column("status", "INTEGER", true, 0, null, 1))
                    _columnsDownload.put("currentBytesCopied", Column("currentBytesCopied", "INTEGER", true, 0, null, 1))
                    _columnsDownload.put("contentLength", Column("contentLength", "INTEGER", true, 0, null, 1))
                    _columnsDownload.put("iconPath", Column("iconPath", "TEXT", false, 0, null, 1))
                    _columnsDownload.put("createTime", Column("createTime", "INTEGER", true, 0, null, 1))
                    _columnsDownload.put("userPause", Column("userPause", "INTEGER", true, 0, null, 1))
                    _columnsDownload.put("referrerUrl", Column("referrerUrl", "TEXT", false, 0, null, 1))
                    _columnsDownload.put("connectionCount", Column("connectionCount", "INTEGER", true, 0, null, 1))
                    _columnsDownload.put("supportsResume", Column("supportsResume", "INTEGER", true, 0, null, 1))
                    _columnsDownload.put("searchTerms", Column("searchTerms", "TEXT", false, 0, null, 1))
                    _columnsDownload.put("searchTerms2", Column("searchTerms2", "TEXT", false, 0, null, 1))
                    _columnsDownload.put("appName", Column("appName", "TEXT", false, 0, null, 1))
                    _columnsDownload.put("appPackageName", Column("appPackageName", "TEXT", false, 0, null, 1))
                    _columnsDownload.put("appRemindCount", Column("appRemindCount", "INTEGER", true, 0, null, 1))
                    _columnsDownload.put("appIsInstalled", Column("appIsInstalled", "INTEGER", true, 0, null, 1))
                    _columnsDownload.put("fromByAppSearch", Column("fromByAppSearch", "INTEGER", true, 0, null, 1))
                    _columnsDownload.put("downloadDurationMillis", Column("downloadDurationMillis", "INTEGER", true, 0, null, 1))
                    _columnsDownload.put("searchTerms3", Column("searchTerms3", "TEXT", false, 0, null, 1))
                    _columnsDownload.put("enterWebSource", Column("enterWebSource", "INTEGER", true, 0, null, 1))
                    _columnsDownload.put("dhSessionId", Column("dhSessionId", "TEXT", false, 0, null, 1))
                    val _foreignKeysDownload: HashSet<ForeignKey> = HashSet<ForeignKey>(0)
                    val _indicesDownload: HashSet<Index> = HashSet<Index>(0)
                    val _infoDownload: TableInfo = TableInfo("download", _columnsDownload, _foreignKeysDownload, _indicesDownload)
                    val _existingDownload: TableInfo = TableInfo.read(database, "download")
                    // The failure message names the table, then lists the Expected and Found
                    // descriptions, which shows which column drifted.
                    if (!_infoDownload.equals(_existingDownload)) {
                        return RoomOpenHelper.ValidationResult(false, "download(com.talvono.browser.oversea.data.bean.DownloadEntity).\n Expected:\n" + _infoDownload + "\n Found:\n" + _existingDownload)
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "24a088a53a65f34fb2f381fd0953d5b9",
            "96ad2c7d751ce62f3567ae8c6a1d4161"
        )
        // Passes only the context, the file name and the callback; the configured factory decides
        // the concrete helper.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Empties the download table but keeps its definition, and throws on the main thread unless
     * main-thread queries are allowed.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `download`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs in finally, so the checkpoint happens even after a failed delete. The VACUUM
            // below is skipped while this connection is still inside an enclosing transaction,
            // because SQLite forbids it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Only the download table is tracked, so observers hear of writes made through this database
     * to that one table.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "download")

    /**
     * DownloadDao maps to an empty list, so it needs no type converters.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(DownloadDao::class.java, emptyList())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs are declared, and getAutoMigrations below returns an empty list.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
        return _autoMigrations
    }
}

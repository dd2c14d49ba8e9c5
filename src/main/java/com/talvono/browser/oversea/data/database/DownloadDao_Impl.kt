/*
 * Reads and writes the download table as DownloadEntity objects for DownloadDao, through Room's
 * SQLite helpers. The constructor builds an insertion adapter, an update adapter and one
 * SharedSQLiteStatement per single-purpose write, all against the same RoomDatabase. Writes bind
 * their arguments and run a begin, execute, mark-successful, end sequence on Room's coroutine
 * executor, then hand the shared statement back. One-shot reads fill a pooled RoomSQLiteQuery, map
 * each cursor row into an entity and release the query, while the two observe methods return Flows
 * that re-run their query after writes to download. Status is stored as a DownloadStatusCodec
 * integer and booleans as 1 or 0.
 */
package com.talvono.browser.oversea.data.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import app.download.status.DownloadStatusCodec
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Extends DownloadDao, whose own replace implementation is wrapped in a transaction further down.
 * Every adapter, statement and query in this class runs against the single RoomDatabase passed in
 * here, so all of them share its connection pool, transaction state and table invalidation
 * tracking.
 */
class DownloadDao_Impl(
  __db: RoomDatabase,
) : DownloadDao() {
  @JvmField val statusConverter: DownloadStatusCodec = DownloadStatusCodec()

  /**
   * The database behind every adapter, shared statement, query and transaction in this class.
   * DeleteIdsCallable reaches it through its owner reference to assert threading, compile its
   * statement and open its transaction, so this field has to stay visible outside the class.
   */
  @JvmField val __db: RoomDatabase

  /**
   * Writes complete DownloadEntity rows with INSERT OR REPLACE. insertDownload is its only caller
   * in this class, and it wraps each insert in its own transaction.
   */
  @JvmField val __insertAdapter: EntityInsertionAdapter<DownloadEntity>

  /**
   * Rewrites all 25 columns of the row whose id equals the entity's id, binding 26 parameters in
   * total. OR ABORT means a constraint failure stops that statement and undoes its own changes,
   * and the failure is raised to the caller.
   */
  @JvmField val __updateAdapterOfDownloadEntity: EntityDeletionOrUpdateAdapter<DownloadEntity>

  /**
   * Every SharedSQLiteStatement field below holds one fixed SQL string. acquire() hands out a
   * compiled statement that is reused between calls, and each acquire has to be matched by
   * release() so the next caller can take it again. The write methods do this in their outer
   * finally, so a throw from binding, executing or ending the transaction still returns it.
   */
  @JvmField val __preparedStmtOfDeleteById: SharedSQLiteStatement

  /**
   * Status-only update keyed by id. The status is bound as its DownloadStatusCodec integer, not as
   * a name, so it matches what the adapters store.
   */
  @JvmField val __preparedStmtOfUpdateStatus: SharedSQLiteStatement

  @JvmField val __preparedStmtOfUpdateStatusPause: SharedSQLiteStatement

  /**
   * Used by updateStatusAndConnections. Both columns live in one UPDATE, so a reader never sees
   * the new status paired with the old connection count or the reverse.
   */
  @JvmField val __preparedStmtOfUpdateStatusConnection: SharedSQLiteStatement

  /**
   * userPause alone, keyed by id. Status is left untouched, which is the difference from the
   * statement held in __preparedStmtOfUpdateStatusPause.
   */
  @JvmField val __preparedStmtOfUpdateUserPause: SharedSQLiteStatement

  /**
   * contentLength and currentBytesCopied, here and in the next field, are each overwritten with
   * the bound long value rather than added to.
   */
  @JvmField val __preparedStmtOfUpdateContentLength: SharedSQLiteStatement

  @JvmField val __preparedStmtOfUpdateBytesCopied: SharedSQLiteStatement

  /**
   * Its SQL writes the literal 0 into downloadDurationMillis, so the only parameter is the id at
   * index 1.
   */
  @JvmField val __preparedStmtOfResetDownloadDuration: SharedSQLiteStatement

  /**
   * Adds the bound amount to the stored total inside SQLite rather than overwriting it, so a
   * caller never has to read the old value first.
   */
  @JvmField val __preparedStmtOfAddDownloadDuration: SharedSQLiteStatement

  @JvmField val __preparedStmtOfUpdateIconPath: SharedSQLiteStatement

  @JvmField val __preparedStmtOfUpdateAppInfo: SharedSQLiteStatement

  /**
   * The only statement here keyed by appPackageName instead of id, so one execution may touch many
   * rows, or none when no row carries that package name.
   */
  @JvmField val __preparedStmtOfUpdateAppInstalledFlag: SharedSQLiteStatement

  @JvmField val __preparedStmtOfUpdateRemindCount: SharedSQLiteStatement

  /**
   * fileName, filePath, contentType, supportsResume and dhSessionId each get their own
   * single-column statement keyed by id, bound as value at 1 and id at 2.
   */
  @JvmField val __preparedStmtOfUpdateFileName: SharedSQLiteStatement

  @JvmField val __preparedStmtOfUpdateFilePath: SharedSQLiteStatement

  @JvmField val __preparedStmtOfUpdateContentType: SharedSQLiteStatement

  @JvmField val __preparedStmtOfUpdateSupportsResume: SharedSQLiteStatement

  @JvmField val __preparedStmtOfUpdateSessionId: SharedSQLiteStatement

  /**
   * Stores __db first, then builds each adapter and statement from the constructor parameter.
   * Their SQL is supplied through createQuery() overrides, which Room reads when a statement is
   * first needed.
   */
  init {
    this.__db = __db
    // The 25 column names in createQuery and the bind indices 1 to 25 below are paired purely by
    // position. Adding, removing or reordering a column means changing both in step, and also the
    // update adapter and every read mapping that builds a DownloadEntity.
    this.__insertAdapter =
        object : EntityInsertionAdapter<DownloadEntity>(__db) {
          // OR REPLACE: if the new row collides with an existing one on a unique constraint,
          // SQLite deletes that row and inserts this one. Inserting an entity whose key already
          // exists therefore overwrites the stored row instead of throwing, and every column takes
          // the new entity's value.
          override fun createQuery(): String =
              "INSERT OR REPLACE INTO `download` (`id`,`url`,`fileName`,`filePath`,`contentType`,`status`,`currentBytesCopied`,`contentLength`,`iconPath`,`createTime`,`userPause`,`referrerUrl`,`connectionCount`,`supportsResume`,`searchTerms`,`searchTerms2`,`appName`,`appPackageName`,`appRemindCount`,`appIsInstalled`,`fromByAppSearch`,`downloadDurationMillis`,`searchTerms3`,`enterWebSource`,`dhSessionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

          // id, url, fileName and filePath are bound directly as non-null strings. Every nullable
          // property is tested first and written with bindNull when absent, because bindString
          // only accepts a String.
          override fun bind(statement: SupportSQLiteStatement, entity: DownloadEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.url)
            statement.bindString(3, entity.fileName)
            statement.bindString(4, entity.filePath)
            val _tmpContentType: String? = entity.contentType
            if (_tmpContentType == null) {
              statement.bindNull(5)
            } else {
              statement.bindString(5, _tmpContentType)
            }
            // Status goes in as the integer from DownloadStatusCodec.toCode. Every read turns it
            // back with fromCode, so the two functions must stay inverse for stored rows to
            // round-trip; changing a code changes what older rows decode to.
            val _tmp: Int = DownloadStatusCodec.toCode(entity.status)
            statement.bindLong(6, _tmp.toLong())
            // Byte counts, createTime and downloadDurationMillis are bound as longs as they stand,
            // so values beyond the Int range are stored without narrowing.
            statement.bindLong(7, entity.currentBytesCopied)
            statement.bindLong(8, entity.contentLength)
            val _tmpIconPath: String? = entity.iconPath
            if (_tmpIconPath == null) {
              statement.bindNull(9)
            } else {
              statement.bindString(9, _tmpIconPath)
            }
            statement.bindLong(10, entity.createTime)
            statement.bindLong(11, entity.userPause.toLong())
            val _tmpReferrerUrl: String? = entity.referrerUrl
            if (_tmpReferrerUrl == null) {
              statement.bindNull(12)
            } else {
              statement.bindString(12, _tmpReferrerUrl)
            }
            statement.bindLong(13, entity.connectionCount.toLong())
            // supportsResume is stored as 1 or 0. Reads treat any non-zero value as true, so a
            // stored 2 would come back true and be written as 1 on the next full write.
            val _tmp_1: Int = if (entity.supportsResume) 1 else 0
            statement.bindLong(14, _tmp_1.toLong())
            val _tmpSearchTerms: String? = entity.searchTerms
            if (_tmpSearchTerms == null) {
              statement.bindNull(15)
            } else {
              statement.bindString(15, _tmpSearchTerms)
            }
            val _tmpSearchTerms2: String? = entity.searchTerms2
            if (_tmpSearchTerms2 == null) {
              statement.bindNull(16)
            } else {
              statement.bindString(16, _tmpSearchTerms2)
            }
            val _tmpAppName: String? = entity.appName
            if (_tmpAppName == null) {
              statement.bindNull(17)
            } else {
              statement.bindString(17, _tmpAppName)
            }
            val _tmpAppPackageName: String? = entity.appPackageName
            if (_tmpAppPackageName == null) {
              statement.bindNull(18)
            } else {
              statement.bindString(18, _tmpAppPackageName)
            }
            statement.bindLong(19, entity.appRemindCount.toLong())
            // Stored the same way as supportsResume. getPendingAppRemindDownloads filters on
            // appIsInstalled = 0, so a false here keeps the row eligible there.
            val _tmp_2: Int = if (entity.appIsInstalled) 1 else 0
            statement.bindLong(20, _tmp_2.toLong())
            statement.bindLong(21, entity.fromByAppSearch.toLong())
            statement.bindLong(22, entity.downloadDurationMillis)
            val _tmpSearchTerms3: String? = entity.searchTerms3
            if (_tmpSearchTerms3 == null) {
              statement.bindNull(23)
            } else {
              statement.bindString(23, _tmpSearchTerms3)
            }
            // Index 24 is the enterWebSource column, filled from the downloadSource property. The
            // reads map it back from enterWebSource too, so renaming either the column or the
            // property needs every mapping of that column changed with it.
            statement.bindLong(24, entity.downloadSource.toLong())
            val _tmpDhSessionId: String? = entity.dhSessionId
            if (_tmpDhSessionId == null) {
              statement.bindNull(25)
            } else {
              statement.bindString(25, _tmpDhSessionId)
            }
          }
        }
    // Binds the same 25 values in the same order as the insert adapter, then the entity's id again
    // as the 26th parameter for the WHERE clause.
    this.__updateAdapterOfDownloadEntity =
        object : EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
          // The SET list includes id, but since the WHERE uses the same id value, the key never
          // changes. An entity whose id has no row updates nothing and inserts nothing.
          override fun createQuery(): String =
              "UPDATE OR ABORT `download` SET `id` = ?,`url` = ?,`fileName` = ?,`filePath` = ?,`contentType` = ?,`status` = ?,`currentBytesCopied` = ?,`contentLength` = ?,`iconPath` = ?,`createTime` = ?,`userPause` = ?,`referrerUrl` = ?,`connectionCount` = ?,`supportsResume` = ?,`searchTerms` = ?,`searchTerms2` = ?,`appName` = ?,`appPackageName` = ?,`appRemindCount` = ?,`appIsInstalled` = ?,`fromByAppSearch` = ?,`downloadDurationMillis` = ?,`searchTerms3` = ?,`enterWebSource` = ?,`dhSessionId` = ? WHERE `id` = ?"

          override fun bind(statement: SupportSQLiteStatement, entity: DownloadEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.url)
            statement.bindString(3, entity.fileName)
            statement.bindString(4, entity.filePath)
            val _tmpContentType: String? = entity.contentType
            if (_tmpContentType == null) {
              statement.bindNull(5)
            } else {
              statement.bindString(5, _tmpContentType)
            }
            val _tmp: Int = DownloadStatusCodec.toCode(entity.status)
            statement.bindLong(6, _tmp.toLong())
            statement.bindLong(7, entity.currentBytesCopied)
            statement.bindLong(8, entity.contentLength)
            val _tmpIconPath: String? = entity.iconPath
            if (_tmpIconPath == null) {
              statement.bindNull(9)
            } else {
              statement.bindString(9, _tmpIconPath)
            }
            statement.bindLong(10, entity.createTime)
            statement.bindLong(11, entity.userPause.toLong())
            val _tmpReferrerUrl: String? = entity.referrerUrl
            if (_tmpReferrerUrl == null) {
              statement.bindNull(12)
            } else {
              statement.bindString(12, _tmpReferrerUrl)
            }
            statement.bindLong(13, entity.connectionCount.toLong())
            val _tmp_1: Int = if (entity.supportsResume) 1 else 0
            statement.bindLong(14, _tmp_1.toLong())
            val _tmpSearchTerms: String? = entity.searchTerms
            if (_tmpSearchTerms == null) {
              statement.bindNull(15)
            } else {
              statement.bindString(15, _tmpSearchTerms)
            }
            val _tmpSearchTerms2: String? = entity.searchTerms2
            if (_tmpSearchTerms2 == null) {
              statement.bindNull(16)
            } else {
              statement.bindString(16, _tmpSearchTerms2)
            }
            val _tmpAppName: String? = entity.appName
            if (_tmpAppName == null) {
              statement.bindNull(17)
            } else {
              statement.bindString(17, _tmpAppName)
            }
            val _tmpAppPackageName: String? = entity.appPackageName
            if (_tmpAppPackageName == null) {
              statement.bindNull(18)
            } else {
              statement.bindString(18, _tmpAppPackageName)
            }
            statement.bindLong(19, entity.appRemindCount.toLong())
            val _tmp_2: Int = if (entity.appIsInstalled) 1 else 0
            statement.bindLong(20, _tmp_2.toLong())
            statement.bindLong(21, entity.fromByAppSearch.toLong())
            statement.bindLong(22, entity.downloadDurationMillis)
            val _tmpSearchTerms3: String? = entity.searchTerms3
            if (_tmpSearchTerms3 == null) {
              statement.bindNull(23)
            } else {
              statement.bindString(23, _tmpSearchTerms3)
            }
            statement.bindLong(24, entity.downloadSource.toLong())
            val _tmpDhSessionId: String? = entity.dhSessionId
            if (_tmpDhSessionId == null) {
              statement.bindNull(25)
            } else {
              statement.bindString(25, _tmpDhSessionId)
            }
            // Parameter 26 feeds WHERE `id` = ?; it repeats the value already bound at 1.
            statement.bindString(26, entity.id)
          }
        }
    // Single-row delete with one fixed placeholder. Deleting a list of ids goes through
    // DeleteIdsCallable instead, because that SQL changes with the length of the list.
    this.__preparedStmtOfDeleteById =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String = "DELETE FROM download WHERE id = ?"
        }
    this.__preparedStmtOfUpdateStatus =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String = "UPDATE download SET status = ? WHERE id = ?"
        }
    // Sets status and userPause in one statement, so the two columns always change together or not
    // at all.
    this.__preparedStmtOfUpdateStatusPause =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String = "UPDATE download SET status = ?, userPause = ? WHERE id = ?"
        }
    this.__preparedStmtOfUpdateStatusConnection =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String =
              "UPDATE download SET status = ?, connectionCount = ? WHERE id = ?"
        }
    this.__preparedStmtOfUpdateUserPause =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String = "UPDATE download SET userPause = ? WHERE id = ?"
        }
    this.__preparedStmtOfUpdateContentLength =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String = "UPDATE download SET contentLength = ? WHERE id = ?"
        }
    this.__preparedStmtOfUpdateBytesCopied =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String = "UPDATE download SET currentBytesCopied = ? WHERE id = ?"
        }
    this.__preparedStmtOfResetDownloadDuration =
        object : SharedSQLiteStatement(__db) {
          // No placeholder for the new value, only for the id.
          override fun createQuery(): String = "UPDATE download SET downloadDurationMillis = 0 WHERE id = ?"
        }
    this.__preparedStmtOfAddDownloadDuration =
        object : SharedSQLiteStatement(__db) {
          // The SQL expression reads the current column and adds the bound value in the same
          // statement, so concurrent additions cannot lose one another's amount.
          override fun createQuery(): String =
              "UPDATE download SET downloadDurationMillis = downloadDurationMillis + ? WHERE id = ?"
        }
    this.__preparedStmtOfUpdateIconPath =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String = "UPDATE download SET iconPath = ? WHERE id = ?"
        }
    this.__preparedStmtOfUpdateAppInfo =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String =
              "UPDATE download SET appName = ?, appPackageName = ? WHERE id = ?"
        }
    // The WHERE clause compares appPackageName, so every row sharing the package name gets the
    // same flag.
    this.__preparedStmtOfUpdateAppInstalledFlag =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String =
              "UPDATE download SET appIsInstalled = ? WHERE appPackageName = ?"
        }
    this.__preparedStmtOfUpdateRemindCount =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String = "UPDATE download SET appRemindCount = ? WHERE id = ?"
        }
    this.__preparedStmtOfUpdateFileName =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String = "UPDATE download SET fileName = ? WHERE id = ?"
        }
    this.__preparedStmtOfUpdateFilePath =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String = "UPDATE download SET filePath = ? WHERE id = ?"
        }
    this.__preparedStmtOfUpdateContentType =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String = "UPDATE download SET contentType = ? WHERE id = ?"
        }
    this.__preparedStmtOfUpdateSupportsResume =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String = "UPDATE download SET supportsResume = ? WHERE id = ?"
        }
    this.__preparedStmtOfUpdateSessionId =
        object : SharedSQLiteStatement(__db) {
          override fun createQuery(): String = "UPDATE download SET dhSessionId = ? WHERE id = ?"
        }
  }

  /**
   * The true flag makes Room run this callable on its transaction dispatcher, or straight away
   * when the calling thread already holds a transaction, as it does inside replace's
   * withTransaction block.
   */
  override suspend fun insertDownload(download: DownloadEntity) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      override fun call() {
        // beginTransaction() comes before the insert, setTransactionSuccessful() follows it only when the insert returns normally, and
        // endTransaction() in the finally runs whether the insert succeeded or threw.
        __db.beginTransaction()
        try {
          // Because the insert uses OR REPLACE, an existing row with the same key is overwritten
          // here rather than failing the transaction.
          __insertAdapter.insert(download)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  override suspend fun replace(fromId: String, newDownload: DownloadEntity) {
      // The base implementation runs as one transaction.
      __db.withTransaction {
          // withTransaction keeps one transaction open across suspension points in the block. If
          // super.replace throws, the transaction is not marked successful, so every write made
          // through __db inside it is rolled back and the exception reaches the caller.
          super.replace(fromId, newDownload)
      }
  }

  /**
   * Binds the status code at 1 and the id at 2, in the order of the placeholders in the shared
   * SQL. The true flag selects Room's transaction dispatcher, as for every write in this class.
   */
  override suspend fun updateStatus(id: String, status: DownloadStatus): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    override fun call() {
      // acquire() can return the compiled statement left by an earlier updateStatus, so every
      // parameter is bound again before executing; no value from a previous call survives into
      // this one.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateStatus.acquire()
      val _tmp: Int = DownloadStatusCodec.toCode(status)
      _stmt.bindLong(1, _tmp.toLong())
      _stmt.bindString(2, id)
      // setTransactionSuccessful() runs only when executeUpdateDelete() returns normally, while endTransaction() in the inner finally runs either way.
      // The outer finally returns _stmt to its shared statement even if either of them throws.
      // Every single-statement write below uses this same nesting.
      try {
        __db.beginTransaction()
        try {
          // The returned row count is dropped, so an id with no row leaves the table unchanged and
          // the call still returns normally.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateStatus.release(_stmt)
      }
    }
  })

  /**
   * Writes status and the userPause value in one statement. Bind order is status code, pause, id,
   * matching the three placeholders.
   */
  override suspend fun updateStatusPause(
    id: String,
    status: DownloadStatus,
    userPause: Int,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateStatusPause.acquire()
      val _tmp: Int = DownloadStatusCodec.toCode(status)
      _stmt.bindLong(1, _tmp.toLong())
      _stmt.bindLong(2, userPause.toLong())
      _stmt.bindString(3, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateStatusPause.release(_stmt)
      }
    }
  })

  /**
   * Deleting an id that has no row affects zero rows and raises no error, so callers can call it
   * repeatedly for the same id.
   */
  override suspend fun deleteById(id: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
      _stmt.bindString(1, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteById.release(_stmt)
      }
    }
  })

  /**
   * Every row, newest createTime first. The false flag lets Room run it on its query dispatcher
   * rather than its transaction one, since it only reads.
   */
  override suspend fun getAllDownloads(): List<DownloadEntity> {
    val _sql: String = "SELECT * FROM download ORDER BY createTime DESC"
    // A pooled query object with zero arguments. The finally below releases it back to the pool
    // once the cursor is closed, so it must not be touched after call() returns.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DownloadEntity>> {
      override fun call(): List<DownloadEntity> {
        // The false argument skips copying the result into memory, so the live cursor is read
        // directly and has to be closed, which the finally does.
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          // Column positions are resolved by name once, before the loop. getColumnIndexOrThrow
          // throws if a column is missing, so a schema mismatch fails here instead of silently
          // reading the wrong column.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "fileName")
          val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "filePath")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "contentType")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCurrentBytesCopied: Int = getColumnIndexOrThrow(_cursor, "currentBytesCopied")
          val _cursorIndexOfContentLength: Int = getColumnIndexOrThrow(_cursor, "contentLength")
          val _cursorIndexOfIconPath: Int = getColumnIndexOrThrow(_cursor, "iconPath")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfUserPause: Int = getColumnIndexOrThrow(_cursor, "userPause")
          val _cursorIndexOfReferrerUrl: Int = getColumnIndexOrThrow(_cursor, "referrerUrl")
          val _cursorIndexOfConnectionCount: Int = getColumnIndexOrThrow(_cursor, "connectionCount")
          val _cursorIndexOfSupportsResume: Int = getColumnIndexOrThrow(_cursor, "supportsResume")
          val _cursorIndexOfSearchTerms: Int = getColumnIndexOrThrow(_cursor, "searchTerms")
          val _cursorIndexOfSearchTerms2: Int = getColumnIndexOrThrow(_cursor, "searchTerms2")
          val _cursorIndexOfAppName: Int = getColumnIndexOrThrow(_cursor, "appName")
          val _cursorIndexOfAppPackageName: Int = getColumnIndexOrThrow(_cursor, "appPackageName")
          val _cursorIndexOfAppRemindCount: Int = getColumnIndexOrThrow(_cursor, "appRemindCount")
          val _cursorIndexOfAppIsInstalled: Int = getColumnIndexOrThrow(_cursor, "appIsInstalled")
          val _cursorIndexOfFromByAppSearch: Int = getColumnIndexOrThrow(_cursor, "fromByAppSearch")
          val _cursorIndexOfDownloadDurationMillis: Int = getColumnIndexOrThrow(_cursor, "downloadDurationMillis")
          val _cursorIndexOfSearchTerms3: Int = getColumnIndexOrThrow(_cursor, "searchTerms3")
          // downloadSource is read from the enterWebSource column, mirroring bind index 24 of the
          // two adapters.
          val _cursorIndexOfDownloadSource: Int = getColumnIndexOrThrow(_cursor, "enterWebSource")
          val _cursorIndexOfDhSessionId: Int = getColumnIndexOrThrow(_cursor, "dhSessionId")
          // Presized to the cursor's row count. An empty table gives an empty list, never null.
          val _result: MutableList<DownloadEntity> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            // These four columns are read without a null check because their properties are
            // non-null. Each nullable column below goes through isNull first and yields null for
            // SQL NULL.
            val _tmpId: String = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String = _cursor.getString(_cursorIndexOfUrl)
            val _tmpFileName: String = _cursor.getString(_cursorIndexOfFileName)
            val _tmpFilePath: String = _cursor.getString(_cursorIndexOfFilePath)
            val _tmpContentType: String? =
                if (_cursor.isNull(_cursorIndexOfContentType)) null else _cursor.getString(_cursorIndexOfContentType)
            val _tmp: Int = _cursor.getInt(_cursorIndexOfStatus)
            // fromCode has to accept every integer that toCode writes, since each stored status
            // passes through here on every read.
            val _tmpStatus: DownloadStatus = DownloadStatusCodec.fromCode(_tmp)
            val _tmpCurrentBytesCopied: Long = _cursor.getLong(_cursorIndexOfCurrentBytesCopied)
            val _tmpContentLength: Long = _cursor.getLong(_cursorIndexOfContentLength)
            val _tmpIconPath: String? =
                if (_cursor.isNull(_cursorIndexOfIconPath)) null else _cursor.getString(_cursorIndexOfIconPath)
            val _tmpCreateTime: Long = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpUserPause: Int = _cursor.getInt(_cursorIndexOfUserPause)
            val _tmpReferrerUrl: String? =
                if (_cursor.isNull(_cursorIndexOfReferrerUrl)) null else _cursor.getString(_cursorIndexOfReferrerUrl)
            val _tmpConnectionCount: Int = _cursor.getInt(_cursorIndexOfConnectionCount)
            // Any non-zero integer reads as true, the inverse of the 1-or-0 binding in the
            // adapters.
            val _tmpSupportsResume: Boolean = _cursor.getInt(_cursorIndexOfSupportsResume) != 0
            val _tmpSearchTerms: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms)) null else _cursor.getString(_cursorIndexOfSearchTerms)
            val _tmpSearchTerms2: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms2)) null else _cursor.getString(_cursorIndexOfSearchTerms2)
            val _tmpAppName: String? =
                if (_cursor.isNull(_cursorIndexOfAppName)) null else _cursor.getString(_cursorIndexOfAppName)
            val _tmpAppPackageName: String? =
                if (_cursor.isNull(_cursorIndexOfAppPackageName)) null else _cursor.getString(_cursorIndexOfAppPackageName)
            val _tmpAppRemindCount: Int = _cursor.getInt(_cursorIndexOfAppRemindCount)
            val _tmpAppIsInstalled: Boolean = _cursor.getInt(_cursorIndexOfAppIsInstalled) != 0
            val _tmpFromByAppSearch: Int = _cursor.getInt(_cursorIndexOfFromByAppSearch)
            val _tmpDownloadDurationMillis: Long = _cursor.getLong(_cursorIndexOfDownloadDurationMillis)
            val _tmpSearchTerms3: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms3)) null else _cursor.getString(_cursorIndexOfSearchTerms3)
            val _tmpDownloadSource: Int = _cursor.getInt(_cursorIndexOfDownloadSource)
            val _tmpDhSessionId: String? =
                if (_cursor.isNull(_cursorIndexOfDhSessionId)) null else _cursor.getString(_cursorIndexOfDhSessionId)
            // Positional constructor call: the 25 values have to stay in DownloadEntity's
            // parameter order, which nothing checks against the column names.
            _result.add(DownloadEntity(_tmpId, _tmpUrl, _tmpFileName, _tmpFilePath, _tmpContentType, _tmpStatus,
                _tmpCurrentBytesCopied, _tmpContentLength, _tmpIconPath, _tmpCreateTime, _tmpUserPause,
                _tmpReferrerUrl, _tmpConnectionCount, _tmpSupportsResume, _tmpSearchTerms, _tmpSearchTerms2,
                _tmpAppName, _tmpAppPackageName, _tmpAppRemindCount, _tmpAppIsInstalled, _tmpFromByAppSearch,
                _tmpDownloadDurationMillis, _tmpSearchTerms3, _tmpDownloadSource, _tmpDhSessionId))
          }
          return _result
        } finally {
          // The cursor is closed before the pooled query is released, both on success and on any
          // exception thrown while mapping a row.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  override fun observeAllDownloads(): Flow<List<DownloadEntity>> {
    val _sql: String = "SELECT * FROM download ORDER BY createTime DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Room watches the tables named in the array, here only download, and re-runs call() after
    // each write to it, emitting the new list. The first list comes from an initial run when the
    // Flow is collected.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("download"), object : Callable<List<DownloadEntity>> {
      override fun call(): List<DownloadEntity> {
        // Each run opens its own cursor over the same statement and closes it in the finally
        // below.
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "fileName")
          val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "filePath")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "contentType")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCurrentBytesCopied: Int = getColumnIndexOrThrow(_cursor, "currentBytesCopied")
          val _cursorIndexOfContentLength: Int = getColumnIndexOrThrow(_cursor, "contentLength")
          val _cursorIndexOfIconPath: Int = getColumnIndexOrThrow(_cursor, "iconPath")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfUserPause: Int = getColumnIndexOrThrow(_cursor, "userPause")
          val _cursorIndexOfReferrerUrl: Int = getColumnIndexOrThrow(_cursor, "referrerUrl")
          val _cursorIndexOfConnectionCount: Int = getColumnIndexOrThrow(_cursor, "connectionCount")
          val _cursorIndexOfSupportsResume: Int = getColumnIndexOrThrow(_cursor, "supportsResume")
          val _cursorIndexOfSearchTerms: Int = getColumnIndexOrThrow(_cursor, "searchTerms")
          val _cursorIndexOfSearchTerms2: Int = getColumnIndexOrThrow(_cursor, "searchTerms2")
          val _cursorIndexOfAppName: Int = getColumnIndexOrThrow(_cursor, "appName")
          val _cursorIndexOfAppPackageName: Int = getColumnIndexOrThrow(_cursor, "appPackageName")
          val _cursorIndexOfAppRemindCount: Int = getColumnIndexOrThrow(_cursor, "appRemindCount")
          val _cursorIndexOfAppIsInstalled: Int = getColumnIndexOrThrow(_cursor, "appIsInstalled")
          val _cursorIndexOfFromByAppSearch: Int = getColumnIndexOrThrow(_cursor, "fromByAppSearch")
          val _cursorIndexOfDownloadDurationMillis: Int = getColumnIndexOrThrow(_cursor, "downloadDurationMillis")
          val _cursorIndexOfSearchTerms3: Int = getColumnIndexOrThrow(_cursor, "searchTerms3")
          val _cursorIndexOfDownloadSource: Int = getColumnIndexOrThrow(_cursor, "enterWebSource")
          val _cursorIndexOfDhSessionId: Int = getColumnIndexOrThrow(_cursor, "dhSessionId")
          val _result: MutableList<DownloadEntity> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            val _tmpId: String = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String = _cursor.getString(_cursorIndexOfUrl)
            val _tmpFileName: String = _cursor.getString(_cursorIndexOfFileName)
            val _tmpFilePath: String = _cursor.getString(_cursorIndexOfFilePath)
            val _tmpContentType: String? =
                if (_cursor.isNull(_cursorIndexOfContentType)) null else _cursor.getString(_cursorIndexOfContentType)
            val _tmp: Int = _cursor.getInt(_cursorIndexOfStatus)
            val _tmpStatus: DownloadStatus = DownloadStatusCodec.fromCode(_tmp)
            val _tmpCurrentBytesCopied: Long = _cursor.getLong(_cursorIndexOfCurrentBytesCopied)
            val _tmpContentLength: Long = _cursor.getLong(_cursorIndexOfContentLength)
            val _tmpIconPath: String? =
                if (_cursor.isNull(_cursorIndexOfIconPath)) null else _cursor.getString(_cursorIndexOfIconPath)
            val _tmpCreateTime: Long = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpUserPause: Int = _cursor.getInt(_cursorIndexOfUserPause)
            val _tmpReferrerUrl: String? =
                if (_cursor.isNull(_cursorIndexOfReferrerUrl)) null else _cursor.getString(_cursorIndexOfReferrerUrl)
            val _tmpConnectionCount: Int = _cursor.getInt(_cursorIndexOfConnectionCount)
            val _tmpSupportsResume: Boolean = _cursor.getInt(_cursorIndexOfSupportsResume) != 0
            val _tmpSearchTerms: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms)) null else _cursor.getString(_cursorIndexOfSearchTerms)
            val _tmpSearchTerms2: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms2)) null else _cursor.getString(_cursorIndexOfSearchTerms2)
            val _tmpAppName: String? =
                if (_cursor.isNull(_cursorIndexOfAppName)) null else _cursor.getString(_cursorIndexOfAppName)
            val _tmpAppPackageName: String? =
                if (_cursor.isNull(_cursorIndexOfAppPackageName)) null else _cursor.getString(_cursorIndexOfAppPackageName)
            val _tmpAppRemindCount: Int = _cursor.getInt(_cursorIndexOfAppRemindCount)
            val _tmpAppIsInstalled: Boolean = _cursor.getInt(_cursorIndexOfAppIsInstalled) != 0
            val _tmpFromByAppSearch: Int = _cursor.getInt(_cursorIndexOfFromByAppSearch)
            val _tmpDownloadDurationMillis: Long = _cursor.getLong(_cursorIndexOfDownloadDurationMillis)
            val _tmpSearchTerms3: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms3)) null else _cursor.getString(_cursorIndexOfSearchTerms3)
            val _tmpDownloadSource: Int = _cursor.getInt(_cursorIndexOfDownloadSource)
            val _tmpDhSessionId: String? =
                if (_cursor.isNull(_cursorIndexOfDhSessionId)) null else _cursor.getString(_cursorIndexOfDhSessionId)
            _result.add(DownloadEntity(_tmpId, _tmpUrl, _tmpFileName, _tmpFilePath, _tmpContentType, _tmpStatus,
                _tmpCurrentBytesCopied, _tmpContentLength, _tmpIconPath, _tmpCreateTime, _tmpUserPause,
                _tmpReferrerUrl, _tmpConnectionCount, _tmpSupportsResume, _tmpSearchTerms, _tmpSearchTerms2,
                _tmpAppName, _tmpAppPackageName, _tmpAppRemindCount, _tmpAppIsInstalled, _tmpFromByAppSearch,
                _tmpDownloadDurationMillis, _tmpSearchTerms3, _tmpDownloadSource, _tmpDhSessionId))
          }
          // The returned list becomes the Flow's next emission.
          return _result
        } finally {
          _cursor.close()
        }
      }

      // call() runs again each time the download table changes and reuses the same bound
      // _statement on every run. So release() is put off until this callable is finalized rather than
      // run after each query, as the one-shot reads do.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * LIMIT 1 stops after the first match. With no matching id the result is null rather than an
   * exception.
   */
  override suspend fun getDownloadById(id: String): DownloadEntity? {
    val _sql: String = "SELECT * FROM download WHERE id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    // The id is bound before the callable is queued, so the query is complete when the executor
    // runs it.
    _statement.bindString(1, id)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DownloadEntity?> {
      override fun call(): DownloadEntity? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "fileName")
          val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "filePath")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "contentType")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCurrentBytesCopied: Int = getColumnIndexOrThrow(_cursor, "currentBytesCopied")
          val _cursorIndexOfContentLength: Int = getColumnIndexOrThrow(_cursor, "contentLength")
          val _cursorIndexOfIconPath: Int = getColumnIndexOrThrow(_cursor, "iconPath")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfUserPause: Int = getColumnIndexOrThrow(_cursor, "userPause")
          val _cursorIndexOfReferrerUrl: Int = getColumnIndexOrThrow(_cursor, "referrerUrl")
          val _cursorIndexOfConnectionCount: Int = getColumnIndexOrThrow(_cursor, "connectionCount")
          val _cursorIndexOfSupportsResume: Int = getColumnIndexOrThrow(_cursor, "supportsResume")
          val _cursorIndexOfSearchTerms: Int = getColumnIndexOrThrow(_cursor, "searchTerms")
          val _cursorIndexOfSearchTerms2: Int = getColumnIndexOrThrow(_cursor, "searchTerms2")
          val _cursorIndexOfAppName: Int = getColumnIndexOrThrow(_cursor, "appName")
          val _cursorIndexOfAppPackageName: Int = getColumnIndexOrThrow(_cursor, "appPackageName")
          val _cursorIndexOfAppRemindCount: Int = getColumnIndexOrThrow(_cursor, "appRemindCount")
          val _cursorIndexOfAppIsInstalled: Int = getColumnIndexOrThrow(_cursor, "appIsInstalled")
          val _cursorIndexOfFromByAppSearch: Int = getColumnIndexOrThrow(_cursor, "fromByAppSearch")
          val _cursorIndexOfDownloadDurationMillis: Int = getColumnIndexOrThrow(_cursor, "downloadDurationMillis")
          val _cursorIndexOfSearchTerms3: Int = getColumnIndexOrThrow(_cursor, "searchTerms3")
          val _cursorIndexOfDownloadSource: Int = getColumnIndexOrThrow(_cursor, "enterWebSource")
          val _cursorIndexOfDhSessionId: Int = getColumnIndexOrThrow(_cursor, "dhSessionId")
          val _result: DownloadEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: String = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String = _cursor.getString(_cursorIndexOfUrl)
            val _tmpFileName: String = _cursor.getString(_cursorIndexOfFileName)
            val _tmpFilePath: String = _cursor.getString(_cursorIndexOfFilePath)
            val _tmpContentType: String? =
                if (_cursor.isNull(_cursorIndexOfContentType)) null else _cursor.getString(_cursorIndexOfContentType)
            val _tmp: Int = _cursor.getInt(_cursorIndexOfStatus)
            val _tmpStatus: DownloadStatus = DownloadStatusCodec.fromCode(_tmp)
            val _tmpCurrentBytesCopied: Long = _cursor.getLong(_cursorIndexOfCurrentBytesCopied)
            val _tmpContentLength: Long = _cursor.getLong(_cursorIndexOfContentLength)
            val _tmpIconPath: String? =
                if (_cursor.isNull(_cursorIndexOfIconPath)) null else _cursor.getString(_cursorIndexOfIconPath)
            val _tmpCreateTime: Long = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpUserPause: Int = _cursor.getInt(_cursorIndexOfUserPause)
            val _tmpReferrerUrl: String? =
                if (_cursor.isNull(_cursorIndexOfReferrerUrl)) null else _cursor.getString(_cursorIndexOfReferrerUrl)
            val _tmpConnectionCount: Int = _cursor.getInt(_cursorIndexOfConnectionCount)
            val _tmpSupportsResume: Boolean = _cursor.getInt(_cursorIndexOfSupportsResume) != 0
            val _tmpSearchTerms: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms)) null else _cursor.getString(_cursorIndexOfSearchTerms)
            val _tmpSearchTerms2: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms2)) null else _cursor.getString(_cursorIndexOfSearchTerms2)
            val _tmpAppName: String? =
                if (_cursor.isNull(_cursorIndexOfAppName)) null else _cursor.getString(_cursorIndexOfAppName)
            val _tmpAppPackageName: String? =
                if (_cursor.isNull(_cursorIndexOfAppPackageName)) null else _cursor.getString(_cursorIndexOfAppPackageName)
            val _tmpAppRemindCount: Int = _cursor.getInt(_cursorIndexOfAppRemindCount)
            val _tmpAppIsInstalled: Boolean = _cursor.getInt(_cursorIndexOfAppIsInstalled) != 0
            val _tmpFromByAppSearch: Int = _cursor.getInt(_cursorIndexOfFromByAppSearch)
            val _tmpDownloadDurationMillis: Long = _cursor.getLong(_cursorIndexOfDownloadDurationMillis)
            val _tmpSearchTerms3: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms3)) null else _cursor.getString(_cursorIndexOfSearchTerms3)
            val _tmpDownloadSource: Int = _cursor.getInt(_cursorIndexOfDownloadSource)
            val _tmpDhSessionId: String? =
                if (_cursor.isNull(_cursorIndexOfDhSessionId)) null else _cursor.getString(_cursorIndexOfDhSessionId)
            _result = DownloadEntity(_tmpId, _tmpUrl, _tmpFileName, _tmpFilePath, _tmpContentType, _tmpStatus,
                _tmpCurrentBytesCopied, _tmpContentLength, _tmpIconPath, _tmpCreateTime, _tmpUserPause,
                _tmpReferrerUrl, _tmpConnectionCount, _tmpSupportsResume, _tmpSearchTerms, _tmpSearchTerms2,
                _tmpAppName, _tmpAppPackageName, _tmpAppRemindCount, _tmpAppIsInstalled, _tmpFromByAppSearch,
                _tmpDownloadDurationMillis, _tmpSearchTerms3, _tmpDownloadSource, _tmpDhSessionId)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Emits the row for id, or null once it is missing, after every write to the download table.
   * Writes to other rows also trigger a re-run, so the same value can be emitted more than once.
   */
  override fun observeDownload(id: String): Flow<DownloadEntity?> {
    val _sql: String = "SELECT * FROM download WHERE id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindString(1, id)
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("download"), object : Callable<DownloadEntity?> {
      override fun call(): DownloadEntity? {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "fileName")
          val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "filePath")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "contentType")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCurrentBytesCopied: Int = getColumnIndexOrThrow(_cursor, "currentBytesCopied")
          val _cursorIndexOfContentLength: Int = getColumnIndexOrThrow(_cursor, "contentLength")
          val _cursorIndexOfIconPath: Int = getColumnIndexOrThrow(_cursor, "iconPath")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfUserPause: Int = getColumnIndexOrThrow(_cursor, "userPause")
          val _cursorIndexOfReferrerUrl: Int = getColumnIndexOrThrow(_cursor, "referrerUrl")
          val _cursorIndexOfConnectionCount: Int = getColumnIndexOrThrow(_cursor, "connectionCount")
          val _cursorIndexOfSupportsResume: Int = getColumnIndexOrThrow(_cursor, "supportsResume")
          val _cursorIndexOfSearchTerms: Int = getColumnIndexOrThrow(_cursor, "searchTerms")
          val _cursorIndexOfSearchTerms2: Int = getColumnIndexOrThrow(_cursor, "searchTerms2")
          val _cursorIndexOfAppName: Int = getColumnIndexOrThrow(_cursor, "appName")
          val _cursorIndexOfAppPackageName: Int = getColumnIndexOrThrow(_cursor, "appPackageName")
          val _cursorIndexOfAppRemindCount: Int = getColumnIndexOrThrow(_cursor, "appRemindCount")
          val _cursorIndexOfAppIsInstalled: Int = getColumnIndexOrThrow(_cursor, "appIsInstalled")
          val _cursorIndexOfFromByAppSearch: Int = getColumnIndexOrThrow(_cursor, "fromByAppSearch")
          val _cursorIndexOfDownloadDurationMillis: Int = getColumnIndexOrThrow(_cursor, "downloadDurationMillis")
          val _cursorIndexOfSearchTerms3: Int = getColumnIndexOrThrow(_cursor, "searchTerms3")
          val _cursorIndexOfDownloadSource: Int = getColumnIndexOrThrow(_cursor, "enterWebSource")
          val _cursorIndexOfDhSessionId: Int = getColumnIndexOrThrow(_cursor, "dhSessionId")
          val _result: DownloadEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: String = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String = _cursor.getString(_cursorIndexOfUrl)
            val _tmpFileName: String = _cursor.getString(_cursorIndexOfFileName)
            val _tmpFilePath: String = _cursor.getString(_cursorIndexOfFilePath)
            val _tmpContentType: String? =
                if (_cursor.isNull(_cursorIndexOfContentType)) null else _cursor.getString(_cursorIndexOfContentType)
            val _tmp: Int = _cursor.getInt(_cursorIndexOfStatus)
            val _tmpStatus: DownloadStatus = DownloadStatusCodec.fromCode(_tmp)
            val _tmpCurrentBytesCopied: Long = _cursor.getLong(_cursorIndexOfCurrentBytesCopied)
            val _tmpContentLength: Long = _cursor.getLong(_cursorIndexOfContentLength)
            val _tmpIconPath: String? =
                if (_cursor.isNull(_cursorIndexOfIconPath)) null else _cursor.getString(_cursorIndexOfIconPath)
            val _tmpCreateTime: Long = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpUserPause: Int = _cursor.getInt(_cursorIndexOfUserPause)
            val _tmpReferrerUrl: String? =
                if (_cursor.isNull(_cursorIndexOfReferrerUrl)) null else _cursor.getString(_cursorIndexOfReferrerUrl)
            val _tmpConnectionCount: Int = _cursor.getInt(_cursorIndexOfConnectionCount)
            val _tmpSupportsResume: Boolean = _cursor.getInt(_cursorIndexOfSupportsResume) != 0
            val _tmpSearchTerms: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms)) null else _cursor.getString(_cursorIndexOfSearchTerms)
            val _tmpSearchTerms2: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms2)) null else _cursor.getString(_cursorIndexOfSearchTerms2)
            val _tmpAppName: String? =
                if (_cursor.isNull(_cursorIndexOfAppName)) null else _cursor.getString(_cursorIndexOfAppName)
            val _tmpAppPackageName: String? =
                if (_cursor.isNull(_cursorIndexOfAppPackageName)) null else _cursor.getString(_cursorIndexOfAppPackageName)
            val _tmpAppRemindCount: Int = _cursor.getInt(_cursorIndexOfAppRemindCount)
            val _tmpAppIsInstalled: Boolean = _cursor.getInt(_cursorIndexOfAppIsInstalled) != 0
            val _tmpFromByAppSearch: Int = _cursor.getInt(_cursorIndexOfFromByAppSearch)
            val _tmpDownloadDurationMillis: Long = _cursor.getLong(_cursorIndexOfDownloadDurationMillis)
            val _tmpSearchTerms3: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms3)) null else _cursor.getString(_cursorIndexOfSearchTerms3)
            val _tmpDownloadSource: Int = _cursor.getInt(_cursorIndexOfDownloadSource)
            val _tmpDhSessionId: String? =
                if (_cursor.isNull(_cursorIndexOfDhSessionId)) null else _cursor.getString(_cursorIndexOfDhSessionId)
            _result = DownloadEntity(_tmpId, _tmpUrl, _tmpFileName, _tmpFilePath, _tmpContentType, _tmpStatus,
                _tmpCurrentBytesCopied, _tmpContentLength, _tmpIconPath, _tmpCreateTime, _tmpUserPause,
                _tmpReferrerUrl, _tmpConnectionCount, _tmpSupportsResume, _tmpSearchTerms, _tmpSearchTerms2,
                _tmpAppName, _tmpAppPackageName, _tmpAppRemindCount, _tmpAppIsInstalled, _tmpFromByAppSearch,
                _tmpDownloadDurationMillis, _tmpSearchTerms3, _tmpDownloadSource, _tmpDhSessionId)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Every re-run of call() reuses the id bound when the flow was created, so _statement has to
      // live as long as this callable. release() therefore waits for finalize instead of following each
      // query.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The IN list is built at call time with one placeholder per id. For example, three ids give
   * WHERE id IN (?,?,?) ORDER BY createTime DESC.
   */
  override suspend fun getDownloadsByIds(ids: Collection<String>): List<DownloadEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM download WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY createTime DESC")
    val _sql: String = _stringBuilder.toString()
    // Acquired with exactly ids.size arguments, bound from index 1 in the collection's iteration
    // order. Ids matching no row are absent from the result, and a repeated id still returns its
    // row once.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_item: String in ids) {
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DownloadEntity>> {
      override fun call(): List<DownloadEntity> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "fileName")
          val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "filePath")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "contentType")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCurrentBytesCopied: Int = getColumnIndexOrThrow(_cursor, "currentBytesCopied")
          val _cursorIndexOfContentLength: Int = getColumnIndexOrThrow(_cursor, "contentLength")
          val _cursorIndexOfIconPath: Int = getColumnIndexOrThrow(_cursor, "iconPath")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfUserPause: Int = getColumnIndexOrThrow(_cursor, "userPause")
          val _cursorIndexOfReferrerUrl: Int = getColumnIndexOrThrow(_cursor, "referrerUrl")
          val _cursorIndexOfConnectionCount: Int = getColumnIndexOrThrow(_cursor, "connectionCount")
          val _cursorIndexOfSupportsResume: Int = getColumnIndexOrThrow(_cursor, "supportsResume")
          val _cursorIndexOfSearchTerms: Int = getColumnIndexOrThrow(_cursor, "searchTerms")
          val _cursorIndexOfSearchTerms2: Int = getColumnIndexOrThrow(_cursor, "searchTerms2")
          val _cursorIndexOfAppName: Int = getColumnIndexOrThrow(_cursor, "appName")
          val _cursorIndexOfAppPackageName: Int = getColumnIndexOrThrow(_cursor, "appPackageName")
          val _cursorIndexOfAppRemindCount: Int = getColumnIndexOrThrow(_cursor, "appRemindCount")
          val _cursorIndexOfAppIsInstalled: Int = getColumnIndexOrThrow(_cursor, "appIsInstalled")
          val _cursorIndexOfFromByAppSearch: Int = getColumnIndexOrThrow(_cursor, "fromByAppSearch")
          val _cursorIndexOfDownloadDurationMillis: Int = getColumnIndexOrThrow(_cursor, "downloadDurationMillis")
          val _cursorIndexOfSearchTerms3: Int = getColumnIndexOrThrow(_cursor, "searchTerms3")
          val _cursorIndexOfDownloadSource: Int = getColumnIndexOrThrow(_cursor, "enterWebSource")
          val _cursorIndexOfDhSessionId: Int = getColumnIndexOrThrow(_cursor, "dhSessionId")
          // The list follows createTime, newest first, not the order of ids.
          val _result: MutableList<DownloadEntity> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            val _tmpId: String = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String = _cursor.getString(_cursorIndexOfUrl)
            val _tmpFileName: String = _cursor.getString(_cursorIndexOfFileName)
            val _tmpFilePath: String = _cursor.getString(_cursorIndexOfFilePath)
            val _tmpContentType: String? =
                if (_cursor.isNull(_cursorIndexOfContentType)) null else _cursor.getString(_cursorIndexOfContentType)
            val _tmp: Int = _cursor.getInt(_cursorIndexOfStatus)
            val _tmpStatus: DownloadStatus = DownloadStatusCodec.fromCode(_tmp)
            val _tmpCurrentBytesCopied: Long = _cursor.getLong(_cursorIndexOfCurrentBytesCopied)
            val _tmpContentLength: Long = _cursor.getLong(_cursorIndexOfContentLength)
            val _tmpIconPath: String? =
                if (_cursor.isNull(_cursorIndexOfIconPath)) null else _cursor.getString(_cursorIndexOfIconPath)
            val _tmpCreateTime: Long = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpUserPause: Int = _cursor.getInt(_cursorIndexOfUserPause)
            val _tmpReferrerUrl: String? =
                if (_cursor.isNull(_cursorIndexOfReferrerUrl)) null else _cursor.getString(_cursorIndexOfReferrerUrl)
            val _tmpConnectionCount: Int = _cursor.getInt(_cursorIndexOfConnectionCount)
            val _tmpSupportsResume: Boolean = _cursor.getInt(_cursorIndexOfSupportsResume) != 0
            val _tmpSearchTerms: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms)) null else _cursor.getString(_cursorIndexOfSearchTerms)
            val _tmpSearchTerms2: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms2)) null else _cursor.getString(_cursorIndexOfSearchTerms2)
            val _tmpAppName: String? =
                if (_cursor.isNull(_cursorIndexOfAppName)) null else _cursor.getString(_cursorIndexOfAppName)
            val _tmpAppPackageName: String? =
                if (_cursor.isNull(_cursorIndexOfAppPackageName)) null else _cursor.getString(_cursorIndexOfAppPackageName)
            val _tmpAppRemindCount: Int = _cursor.getInt(_cursorIndexOfAppRemindCount)
            val _tmpAppIsInstalled: Boolean = _cursor.getInt(_cursorIndexOfAppIsInstalled) != 0
            val _tmpFromByAppSearch: Int = _cursor.getInt(_cursorIndexOfFromByAppSearch)
            val _tmpDownloadDurationMillis: Long = _cursor.getLong(_cursorIndexOfDownloadDurationMillis)
            val _tmpSearchTerms3: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms3)) null else _cursor.getString(_cursorIndexOfSearchTerms3)
            val _tmpDownloadSource: Int = _cursor.getInt(_cursorIndexOfDownloadSource)
            val _tmpDhSessionId: String? =
                if (_cursor.isNull(_cursorIndexOfDhSessionId)) null else _cursor.getString(_cursorIndexOfDhSessionId)
            _result.add(DownloadEntity(_tmpId, _tmpUrl, _tmpFileName, _tmpFilePath, _tmpContentType, _tmpStatus,
                _tmpCurrentBytesCopied, _tmpContentLength, _tmpIconPath, _tmpCreateTime, _tmpUserPause,
                _tmpReferrerUrl, _tmpConnectionCount, _tmpSupportsResume, _tmpSearchTerms, _tmpSearchTerms2,
                _tmpAppName, _tmpAppPackageName, _tmpAppRemindCount, _tmpAppIsInstalled, _tmpFromByAppSearch,
                _tmpDownloadDurationMillis, _tmpSearchTerms3, _tmpDownloadSource, _tmpDhSessionId))
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Only fileName is selected, so it is read by position 0 instead of by name. With no ORDER BY,
   * the order is whatever SQLite returns.
   */
  override suspend fun getAllFileNames(): List<String> {
    val _sql: String = "SELECT fileName FROM download"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<String>> {
      override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _result: MutableList<String> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            // Both the insert adapter and updateFileName bind fileName as a non-null string, so
            // rows written through this DAO hold a string here.
            val _item: String = _cursor.getString(0)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * pause is bound at index 1 ahead of the statuses, so the status placeholders start at 2 and the
   * query holds statuses.size + 1 arguments. For pause 1 and two statuses, the SQL ends userPause
   * == ? AND status in (?,?) with three bound values.
   */
  override suspend fun getDownloadsByPauseAndStatuses(
    statuses: Collection<DownloadStatus>,
    pause: Int,
  ): List<DownloadEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM download WHERE userPause == ? AND status in (")
    val _inputSize: Int = statuses.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize + 1)
    _statement.bindLong(1, pause.toLong())
    var _argIndex: Int = 2
    for (_item: DownloadStatus in statuses) {
      // Each status is converted with toCode so it compares against the stored integers.
      val _tmp: Int = DownloadStatusCodec.toCode(_item)
      _statement.bindLong(_argIndex, _tmp.toLong())
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DownloadEntity>> {
      override fun call(): List<DownloadEntity> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "fileName")
          val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "filePath")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "contentType")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCurrentBytesCopied: Int = getColumnIndexOrThrow(_cursor, "currentBytesCopied")
          val _cursorIndexOfContentLength: Int = getColumnIndexOrThrow(_cursor, "contentLength")
          val _cursorIndexOfIconPath: Int = getColumnIndexOrThrow(_cursor, "iconPath")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfUserPause: Int = getColumnIndexOrThrow(_cursor, "userPause")
          val _cursorIndexOfReferrerUrl: Int = getColumnIndexOrThrow(_cursor, "referrerUrl")
          val _cursorIndexOfConnectionCount: Int = getColumnIndexOrThrow(_cursor, "connectionCount")
          val _cursorIndexOfSupportsResume: Int = getColumnIndexOrThrow(_cursor, "supportsResume")
          val _cursorIndexOfSearchTerms: Int = getColumnIndexOrThrow(_cursor, "searchTerms")
          val _cursorIndexOfSearchTerms2: Int = getColumnIndexOrThrow(_cursor, "searchTerms2")
          val _cursorIndexOfAppName: Int = getColumnIndexOrThrow(_cursor, "appName")
          val _cursorIndexOfAppPackageName: Int = getColumnIndexOrThrow(_cursor, "appPackageName")
          val _cursorIndexOfAppRemindCount: Int = getColumnIndexOrThrow(_cursor, "appRemindCount")
          val _cursorIndexOfAppIsInstalled: Int = getColumnIndexOrThrow(_cursor, "appIsInstalled")
          val _cursorIndexOfFromByAppSearch: Int = getColumnIndexOrThrow(_cursor, "fromByAppSearch")
          val _cursorIndexOfDownloadDurationMillis: Int = getColumnIndexOrThrow(_cursor, "downloadDurationMillis")
          val _cursorIndexOfSearchTerms3: Int = getColumnIndexOrThrow(_cursor, "searchTerms3")
          val _cursorIndexOfDownloadSource: Int = getColumnIndexOrThrow(_cursor, "enterWebSource")
          val _cursorIndexOfDhSessionId: Int = getColumnIndexOrThrow(_cursor, "dhSessionId")
          val _result: MutableList<DownloadEntity> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            val _tmpId: String = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String = _cursor.getString(_cursorIndexOfUrl)
            val _tmpFileName: String = _cursor.getString(_cursorIndexOfFileName)
            val _tmpFilePath: String = _cursor.getString(_cursorIndexOfFilePath)
            val _tmpContentType: String? =
                if (_cursor.isNull(_cursorIndexOfContentType)) null else _cursor.getString(_cursorIndexOfContentType)
            val _tmp: Int = _cursor.getInt(_cursorIndexOfStatus)
            val _tmpStatus: DownloadStatus = DownloadStatusCodec.fromCode(_tmp)
            val _tmpCurrentBytesCopied: Long = _cursor.getLong(_cursorIndexOfCurrentBytesCopied)
            val _tmpContentLength: Long = _cursor.getLong(_cursorIndexOfContentLength)
            val _tmpIconPath: String? =
                if (_cursor.isNull(_cursorIndexOfIconPath)) null else _cursor.getString(_cursorIndexOfIconPath)
            val _tmpCreateTime: Long = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpUserPause: Int = _cursor.getInt(_cursorIndexOfUserPause)
            val _tmpReferrerUrl: String? =
                if (_cursor.isNull(_cursorIndexOfReferrerUrl)) null else _cursor.getString(_cursorIndexOfReferrerUrl)
            val _tmpConnectionCount: Int = _cursor.getInt(_cursorIndexOfConnectionCount)
            val _tmpSupportsResume: Boolean = _cursor.getInt(_cursorIndexOfSupportsResume) != 0
            val _tmpSearchTerms: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms)) null else _cursor.getString(_cursorIndexOfSearchTerms)
            val _tmpSearchTerms2: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms2)) null else _cursor.getString(_cursorIndexOfSearchTerms2)
            val _tmpAppName: String? =
                if (_cursor.isNull(_cursorIndexOfAppName)) null else _cursor.getString(_cursorIndexOfAppName)
            val _tmpAppPackageName: String? =
                if (_cursor.isNull(_cursorIndexOfAppPackageName)) null else _cursor.getString(_cursorIndexOfAppPackageName)
            val _tmpAppRemindCount: Int = _cursor.getInt(_cursorIndexOfAppRemindCount)
            val _tmpAppIsInstalled: Boolean = _cursor.getInt(_cursorIndexOfAppIsInstalled) != 0
            val _tmpFromByAppSearch: Int = _cursor.getInt(_cursorIndexOfFromByAppSearch)
            val _tmpDownloadDurationMillis: Long = _cursor.getLong(_cursorIndexOfDownloadDurationMillis)
            val _tmpSearchTerms3: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms3)) null else _cursor.getString(_cursorIndexOfSearchTerms3)
            val _tmpDownloadSource: Int = _cursor.getInt(_cursorIndexOfDownloadSource)
            val _tmpDhSessionId: String? =
                if (_cursor.isNull(_cursorIndexOfDhSessionId)) null else _cursor.getString(_cursorIndexOfDhSessionId)
            _result.add(DownloadEntity(_tmpId, _tmpUrl, _tmpFileName, _tmpFilePath, _tmpContentType, _tmpStatus,
                _tmpCurrentBytesCopied, _tmpContentLength, _tmpIconPath, _tmpCreateTime, _tmpUserPause,
                _tmpReferrerUrl, _tmpConnectionCount, _tmpSupportsResume, _tmpSearchTerms, _tmpSearchTerms2,
                _tmpAppName, _tmpAppPackageName, _tmpAppRemindCount, _tmpAppIsInstalled, _tmpFromByAppSearch,
                _tmpDownloadDurationMillis, _tmpSearchTerms3, _tmpDownloadSource, _tmpDhSessionId))
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Overwrites contentLength with the given value; the row's copied byte count and duration are
   * left as they are.
   */
  override suspend fun updateContentLength(id: String, contentLength: Long): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateContentLength.acquire()
      _stmt.bindLong(1, contentLength)
      _stmt.bindString(2, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateContentLength.release(_stmt)
      }
    }
  })

  /**
   * Sets currentBytesCopied to the given total. Unlike addDownloadDuration it does not add, so a
   * caller passes the running total, for example 4096 and then 8192, not 4096 twice.
   */
  override suspend fun updateBytesCopied(id: String, bytesCopied: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateBytesCopied.acquire()
      _stmt.bindLong(1, bytesCopied)
      _stmt.bindString(2, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateBytesCopied.release(_stmt)
      }
    }
  })

  /**
   * Only the id is bound. Afterwards, addDownloadDuration counts up from 0 again.
   */
  override suspend fun resetDownloadDuration(id: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfResetDownloadDuration.acquire()
      _stmt.bindString(1, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfResetDownloadDuration.release(_stmt)
      }
    }
  })

  /**
   * The addition happens inside SQLite, so two calls adding 500 and 700 to a row at 0 leave 1200
   * whichever runs first. A negative durationMillis lowers the total.
   */
  override suspend fun addDownloadDuration(id: String, durationMillis: Long): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfAddDownloadDuration.acquire()
      _stmt.bindLong(1, durationMillis)
      _stmt.bindString(2, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfAddDownloadDuration.release(_stmt)
      }
    }
  })

  /**
   * The parameter is non-null and bound with bindString, so this method can set the icon path but
   * cannot clear it back to NULL.
   */
  override suspend fun updateIconPath(id: String, iconPath: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateIconPath.acquire()
      _stmt.bindString(1, iconPath)
      _stmt.bindString(2, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateIconPath.release(_stmt)
      }
    }
  })

  /**
   * Binds appName at 1, appPackageName at 2 and id at 3. Once a row has a non-empty package name,
   * getPendingAppRemindDownloads can return it, provided its remind count and installed flag also
   * qualify.
   */
  override suspend fun updateAppInfo(
    id: String,
    appName: String,
    appPackageName: String,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateAppInfo.acquire()
      _stmt.bindString(1, appName)
      _stmt.bindString(2, appPackageName)
      _stmt.bindString(3, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateAppInfo.release(_stmt)
      }
    }
  })

  /**
   * Updates every row whose appPackageName equals packageName. Passing true drops all of them from
   * getPendingAppRemindDownloads, which requires appIsInstalled = 0, and a package name with no
   * rows changes nothing.
   */
  override suspend fun updateAppInstalledFlag(packageName: String, isInstalled: Boolean): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateAppInstalledFlag.acquire()
      // isInstalled becomes 1 or 0 before binding, matching the encoding the adapters use.
      val _tmp: Int = if (isInstalled) 1 else 0
      _stmt.bindLong(1, _tmp.toLong())
      _stmt.bindString(2, packageName)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateAppInstalledFlag.release(_stmt)
      }
    }
  })

  /**
   * Stores remindCount as given. getPendingAppRemindDownloads keeps a row only while this value is
   * strictly below its limit.
   */
  override suspend fun updateRemindCount(id: String, remindCount: Int): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateRemindCount.acquire()
      _stmt.bindLong(1, remindCount.toLong())
      _stmt.bindString(2, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateRemindCount.release(_stmt)
      }
    }
  })

  /**
   * A row qualifies when appPackageName is neither NULL nor empty, appRemindCount is strictly
   * below maxRemindCount and appIsInstalled is 0. With maxRemindCount 3, rows at counts 0, 1 and 2
   * are returned and a row at 3 is not; with 0, no row with a non-negative count qualifies. There
   * is no ORDER BY.
   */
  override suspend fun getPendingAppRemindDownloads(maxRemindCount: Int): List<DownloadEntity> {
    val _sql: String =
        "SELECT * FROM download WHERE appPackageName IS NOT NULL AND appPackageName <> '' AND appRemindCount < ? AND appIsInstalled = 0"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindLong(1, maxRemindCount.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<DownloadEntity>> {
      override fun call(): List<DownloadEntity> {
        val _cursor: Cursor = query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "fileName")
          val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "filePath")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "contentType")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfCurrentBytesCopied: Int = getColumnIndexOrThrow(_cursor, "currentBytesCopied")
          val _cursorIndexOfContentLength: Int = getColumnIndexOrThrow(_cursor, "contentLength")
          val _cursorIndexOfIconPath: Int = getColumnIndexOrThrow(_cursor, "iconPath")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfUserPause: Int = getColumnIndexOrThrow(_cursor, "userPause")
          val _cursorIndexOfReferrerUrl: Int = getColumnIndexOrThrow(_cursor, "referrerUrl")
          val _cursorIndexOfConnectionCount: Int = getColumnIndexOrThrow(_cursor, "connectionCount")
          val _cursorIndexOfSupportsResume: Int = getColumnIndexOrThrow(_cursor, "supportsResume")
          val _cursorIndexOfSearchTerms: Int = getColumnIndexOrThrow(_cursor, "searchTerms")
          val _cursorIndexOfSearchTerms2: Int = getColumnIndexOrThrow(_cursor, "searchTerms2")
          val _cursorIndexOfAppName: Int = getColumnIndexOrThrow(_cursor, "appName")
          val _cursorIndexOfAppPackageName: Int = getColumnIndexOrThrow(_cursor, "appPackageName")
          val _cursorIndexOfAppRemindCount: Int = getColumnIndexOrThrow(_cursor, "appRemindCount")
          val _cursorIndexOfAppIsInstalled: Int = getColumnIndexOrThrow(_cursor, "appIsInstalled")
          val _cursorIndexOfFromByAppSearch: Int = getColumnIndexOrThrow(_cursor, "fromByAppSearch")
          val _cursorIndexOfDownloadDurationMillis: Int = getColumnIndexOrThrow(_cursor, "downloadDurationMillis")
          val _cursorIndexOfSearchTerms3: Int = getColumnIndexOrThrow(_cursor, "searchTerms3")
          val _cursorIndexOfDownloadSource: Int = getColumnIndexOrThrow(_cursor, "enterWebSource")
          val _cursorIndexOfDhSessionId: Int = getColumnIndexOrThrow(_cursor, "dhSessionId")
          val _result: MutableList<DownloadEntity> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            val _tmpId: String = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String = _cursor.getString(_cursorIndexOfUrl)
            val _tmpFileName: String = _cursor.getString(_cursorIndexOfFileName)
            val _tmpFilePath: String = _cursor.getString(_cursorIndexOfFilePath)
            val _tmpContentType: String? =
                if (_cursor.isNull(_cursorIndexOfContentType)) null else _cursor.getString(_cursorIndexOfContentType)
            val _tmp: Int = _cursor.getInt(_cursorIndexOfStatus)
            val _tmpStatus: DownloadStatus = DownloadStatusCodec.fromCode(_tmp)
            val _tmpCurrentBytesCopied: Long = _cursor.getLong(_cursorIndexOfCurrentBytesCopied)
            val _tmpContentLength: Long = _cursor.getLong(_cursorIndexOfContentLength)
            val _tmpIconPath: String? =
                if (_cursor.isNull(_cursorIndexOfIconPath)) null else _cursor.getString(_cursorIndexOfIconPath)
            val _tmpCreateTime: Long = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpUserPause: Int = _cursor.getInt(_cursorIndexOfUserPause)
            val _tmpReferrerUrl: String? =
                if (_cursor.isNull(_cursorIndexOfReferrerUrl)) null else _cursor.getString(_cursorIndexOfReferrerUrl)
            val _tmpConnectionCount: Int = _cursor.getInt(_cursorIndexOfConnectionCount)
            val _tmpSupportsResume: Boolean = _cursor.getInt(_cursorIndexOfSupportsResume) != 0
            val _tmpSearchTerms: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms)) null else _cursor.getString(_cursorIndexOfSearchTerms)
            val _tmpSearchTerms2: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms2)) null else _cursor.getString(_cursorIndexOfSearchTerms2)
            val _tmpAppName: String? =
                if (_cursor.isNull(_cursorIndexOfAppName)) null else _cursor.getString(_cursorIndexOfAppName)
            val _tmpAppPackageName: String? =
                if (_cursor.isNull(_cursorIndexOfAppPackageName)) null else _cursor.getString(_cursorIndexOfAppPackageName)
            val _tmpAppRemindCount: Int = _cursor.getInt(_cursorIndexOfAppRemindCount)
            val _tmpAppIsInstalled: Boolean = _cursor.getInt(_cursorIndexOfAppIsInstalled) != 0
            val _tmpFromByAppSearch: Int = _cursor.getInt(_cursorIndexOfFromByAppSearch)
            val _tmpDownloadDurationMillis: Long = _cursor.getLong(_cursorIndexOfDownloadDurationMillis)
            val _tmpSearchTerms3: String? =
                if (_cursor.isNull(_cursorIndexOfSearchTerms3)) null else _cursor.getString(_cursorIndexOfSearchTerms3)
            val _tmpDownloadSource: Int = _cursor.getInt(_cursorIndexOfDownloadSource)
            val _tmpDhSessionId: String? =
                if (_cursor.isNull(_cursorIndexOfDhSessionId)) null else _cursor.getString(_cursorIndexOfDhSessionId)
            _result.add(DownloadEntity(_tmpId, _tmpUrl, _tmpFileName, _tmpFilePath, _tmpContentType, _tmpStatus,
                _tmpCurrentBytesCopied, _tmpContentLength, _tmpIconPath, _tmpCreateTime, _tmpUserPause,
                _tmpReferrerUrl, _tmpConnectionCount, _tmpSupportsResume, _tmpSearchTerms, _tmpSearchTerms2,
                _tmpAppName, _tmpAppPackageName, _tmpAppRemindCount, _tmpAppIsInstalled, _tmpFromByAppSearch,
                _tmpDownloadDurationMillis, _tmpSearchTerms3, _tmpDownloadSource, _tmpDhSessionId))
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Overwrites fileName, so getAllFileNames lists the new value afterwards.
   */
  override suspend fun updateFileName(id: String, fileName: String): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateFileName.acquire()
      _stmt.bindString(1, fileName)
      _stmt.bindString(2, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateFileName.release(_stmt)
      }
    }
  })

  /**
   * Overwrites filePath only; fileName is a separate column and is left unchanged.
   */
  override suspend fun updateFilePath(id: String, filePath: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateFilePath.acquire()
      _stmt.bindString(1, filePath)
      _stmt.bindString(2, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateFilePath.release(_stmt)
      }
    }
  })

  /**
   * The parameter is non-null, so contentType can be set here but not cleared to NULL.
   */
  override suspend fun updateContentType(id: String, contentType: String): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateContentType.acquire()
      _stmt.bindString(1, contentType)
      _stmt.bindString(2, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateContentType.release(_stmt)
      }
    }
  })

  /**
   * Hands the work to DeleteIdsCallable with this DAO as owner, since the IN list length follows
   * ids.size and cannot live in a shared statement. The true flag still selects Room's transaction
   * dispatcher.
   */
  override suspend fun deleteByIds(ids: Collection<String>): Unit = CoroutinesRoom.execute(__db, true, DeleteIdsCallable(ids, this))

  /**
   * One statement sets status and connectionCount together. Bind order is status code, connection
   * count, id.
   */
  override suspend fun updateStatusAndConnections(
    id: String,
    status: DownloadStatus,
    connectionCount: Int,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateStatusConnection.acquire()
      val _tmp: Int = DownloadStatusCodec.toCode(status)
      _stmt.bindLong(1, _tmp.toLong())
      _stmt.bindLong(2, connectionCount.toLong())
      _stmt.bindString(3, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateStatusConnection.release(_stmt)
      }
    }
  })

  /**
   * Stored as 1 or 0; reads turn any non-zero value back into true.
   */
  override suspend fun updateSupportsResumeFlag(
    id: String,
    supportsResume: Boolean,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateSupportsResume.acquire()
      val _tmp: Int = if (supportsResume) 1 else 0
      _stmt.bindLong(1, _tmp.toLong())
      _stmt.bindString(2, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateSupportsResume.release(_stmt)
      }
    }
  })

  /**
   * Changes userPause alone and leaves status as it is; updateStatusPause writes both in one
   * statement.
   */
  override suspend fun updateUserPause(id: String, userPause: Int): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateUserPause.acquire()
      _stmt.bindLong(1, userPause.toLong())
      _stmt.bindString(2, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateUserPause.release(_stmt)
      }
    }
  })

  /**
   * Binds sessionId into dhSessionId. The parameter is non-null, so the column cannot be cleared
   * to NULL here.
   */
  override suspend fun updateSessionId(id: String, sessionId: String): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateSessionId.acquire()
      _stmt.bindString(1, sessionId)
      _stmt.bindString(2, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateSessionId.release(_stmt)
      }
    }
  })
}

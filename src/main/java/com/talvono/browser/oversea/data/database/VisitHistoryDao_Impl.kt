/*
 * Implements the visit-history DAO on top of a Room database, turning each operation on the
 * visit_history table into SQL. Writes follow one pattern: a statement prepared in the constructor
 * is acquired, bound, run inside a transaction and released, all dispatched through CoroutinesRoom
 * with its transaction flag set. Reads take a RoomSQLiteQuery from Room's pool, bind the
 * arguments, map each cursor row column by column into a VisitHistoryEntity, and close the cursor
 * and release the query in a finally block. Queries that filter by type build their SQL at call
 * time, because the number of placeholders follows the size of the list passed in.
 */
package com.talvono.browser.oversea.data.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import app.providers.ClearVisitHistoryTask
import app.providers.MultiDaoCallable
import app.providers.VisitHistoryDataSourceFactory
import com.talvono.browser.oversea.data.bean.VisitHistoryEntity
import java.util.concurrent.Callable

/**
 * The unchecked-cast suppression covers deleteByIds, which casts a MultiDaoCallable to
 * Callable<List<VisitHistoryEntity>>.
 */
@Suppress("UNCHECKED_CAST")
class VisitHistoryDao_Impl(
    __db: RoomDatabase,
) : VisitHistoryDao() {
  /**
   * Every statement, query and transaction in this class runs against this handle, which init
   * copies from the constructor parameter.
   */
  @JvmField val __db: RoomDatabase

  /**
   * Writes all six columns of one entity; the conflict policy is fixed by the SQL in createQuery.
   */
  val __insertAdapterOfVisitHistoryEntity: EntityInsertionAdapter<VisitHistoryEntity>

  /**
   * Shared statement behind updateTitle.
   */
  val __updateAdapterOfVisitHistoryEntity_1: SharedSQLiteStatement

  /**
   * Shared statement behind updateCount; its three placeholders are ts, count and url, in that
   * order.
   */
  val __updateAdapterOfVisitHistoryEntity_2: SharedSQLiteStatement

  // Built together with the other statements, but no query uses it.
  private val __preparedStmtOfDeleteBeforeTs: SharedSQLiteStatement

  /**
   * Shared statement behind deleteBetween; both bounds are inclusive.
   */
  val __preparedStmtOfDeleteTsRange: SharedSQLiteStatement

  /**
   * Acquired and released only by DeleteByUrlCallable.
   */
  val __preparedStmtOfDeleteByUrl: SharedSQLiteStatement

  /**
   * Shared statement behind deleteByUrlAndTs; a row must match both url and ts exactly.
   */
  val __preparedStmtOfDeleteByUrlAndTs: SharedSQLiteStatement

  @JvmField val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  /**
   * Shared statement behind updateVisitTime; it changes ts and leaves count as it is.
   */
  private val __preparedStmtOfUpdateVisitTime: SharedSQLiteStatement

  /**
   * Building these objects runs no SQL. Each statement string is compiled when its acquire is
   * first called.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfVisitHistoryEntity = object : EntityInsertionAdapter<VisitHistoryEntity>(__db) {
      // With OR REPLACE, a new row whose key clashes with an existing row replaces that row rather
      // than failing.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `visit_history` (`url`,`host`,`title`,`type`,`ts`,`count`) VALUES (?,?,?,?,?,?)"

      // Indexes 1 to 6 follow the column order in the INSERT. host and title can be null, so they
      // go through bindNull, because bindString takes a non-null String.
      public override fun bind(statement: SupportSQLiteStatement, entity: VisitHistoryEntity) {
        statement.bindString(1, entity.url)
        var _tmp: String? = entity.host
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        _tmp = entity.title
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp)
        }
        // SQLite integer binding takes a Long, so the Int fields type and count are widened before
        // binding.
        val _tmp_1: Int = entity.type
        statement.bindLong(4, _tmp_1.toLong())
        val _tmp_2: Long = entity.ts
        statement.bindLong(5, _tmp_2)
        val _tmp_3: Int = entity.count
        statement.bindLong(6, _tmp_3.toLong())
      }
    }
    this.__updateAdapterOfVisitHistoryEntity_1 = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE visit_history SET title = ? WHERE url = ?"
    }
    this.__updateAdapterOfVisitHistoryEntity_2 = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE visit_history SET ts = ? , count = ? WHERE url = ?"
    }
    this.__preparedStmtOfDeleteBeforeTs = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM visit_history WHERE ts >= ?"
    }
    this.__preparedStmtOfDeleteTsRange = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM visit_history WHERE ts >= ? AND ts <= ?"
    }
    this.__preparedStmtOfDeleteByUrl = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM visit_history WHERE url = ?"
    }
    this.__preparedStmtOfDeleteByUrlAndTs = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM visit_history WHERE url = ? AND ts = ?"
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM visit_history"
    }
    this.__preparedStmtOfUpdateVisitTime = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE visit_history SET ts = ? WHERE url = ?"
    }
  }

  /**
   * The single insert runs in an explicit transaction. If the adapter throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
   */
  public override suspend fun insert(item: VisitHistoryEntity): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertAdapterOfVisitHistoryEntity.insert(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  // Runs the base class implementation inside a single database transaction.
  public override suspend fun insertOrUpdateHistory(
    url: String,
    title: String?,
    type: Int,
    ts: Long,
  ) {
    // withTransaction suspends until the transaction is available, and it rolls back every write
    // the base implementation made if that call throws.
    __db.withTransaction {
      super@VisitHistoryDao_Impl.insertOrUpdateHistory(url, title, type, ts)
    }
  }

  public override suspend fun updateTitle(url: String, title: String?): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is bound before the transaction opens. A null title binds SQL NULL, so it
      // clears the stored title.
      val _stmt: SupportSQLiteStatement = __updateAdapterOfVisitHistoryEntity_1.acquire()
      var _argIndex: Int = 1
      if (title == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, title)
      }
      _argIndex = 2
      _stmt.bindString(_argIndex, url)
      // The outer finally returns the shared statement to SharedSQLiteStatement even when the
      // update or the transaction throws. Otherwise later callers could not reuse it.
      try {
        __db.beginTransaction()
        try {
          // The row count that executeUpdateDelete returns is ignored. An unknown url changes zero
          // rows and inserts nothing.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __updateAdapterOfVisitHistoryEntity_1.release(_stmt)
      }
    }
  })

  /**
   * Sets ts and count in one UPDATE on the row with this url; if no row has that url, nothing
   * changes.
   */
  public override suspend fun updateCount(
    url: String,
    ts: Long,
    count: Int,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __updateAdapterOfVisitHistoryEntity_2.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, ts)
      _argIndex = 2
      _stmt.bindLong(_argIndex, count.toLong())
      _argIndex = 3
      _stmt.bindString(_argIndex, url)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __updateAdapterOfVisitHistoryEntity_2.release(_stmt)
      }
    }
  })

  /**
   * Replaces only ts on the matching row. count keeps its stored value.
   */
  public override suspend fun updateVisitTime(url: String, time: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateVisitTime.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, time)
      _argIndex = 2
      _stmt.bindString(_argIndex, url)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateVisitTime.release(_stmt)
      }
    }
  })

  /**
   * Both ends are inclusive. With startTs = 100 and endTs = 200, rows with ts 100, 150 and 200 are
   * deleted. If startTs is greater than endTs, no row matches.
   */
  public override suspend fun deleteBetween(startTs: Long, endTs: Long): Unit = CoroutinesRoom.execute(__db,
      true, Callable<Unit> {
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteTsRange.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, startTs)
    _argIndex = 2
    _stmt.bindLong(_argIndex, endTs)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteTsRange.release(_stmt)
    }
  })

  /**
   * The delete runs in DeleteByUrlCallable, which keeps the same acquire, bind, transaction and
   * release sequence as the other writes.
   */
  public override suspend fun deleteByUrl(url: String): Unit = CoroutinesRoom.execute(__db, true, DeleteByUrlCallable(url))

  /**
   * Deletes only rows where both url and ts match. For example, url "a" with ts 5 leaves a row of
   * url "a" with ts 6 in place.
   */
  public override suspend fun deleteByUrlAndTs(url: String, ts: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByUrlAndTs.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, url)
      _argIndex = 2
      _stmt.bindLong(_argIndex, ts)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteByUrlAndTs.release(_stmt)
      }
    }
  })

  /**
   * Hands this DAO to ClearVisitHistoryTask, which CoroutinesRoom runs with the transaction flag
   * set.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, ClearVisitHistoryTask(this))

  /**
   * Runs no SQL here. It returns a factory that holds the bound query. For query [1, 2], the SQL
   * is "SELECT * FROM visit_history WHERE type NOT IN (?,?) ORDER BY ts DESC", with 1 and 2 bound
   * at indexes 1 and 2.
   */
  public override fun observeByUrls(query: ArrayList<Int>): VisitHistoryDataSourceFactory {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM visit_history WHERE type NOT IN (")
    val _inputSize: Int = query.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY ts DESC")
    // This query has no fixed arguments, so the argument count is just the number of list entries.
    val _statementCount: Int = 0 + _inputSize
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _statementCount
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Int in query) {
      _statement.bindLong(_argIndex, _item.toLong())
      _argIndex++
    }
    return VisitHistoryDataSourceFactory(this, _statement)
  }

  /**
   * Runs a SELECT, with no delete, for rows whose type is not in the list, sorted by count from
   * highest to lowest and capped at limit rows. With two types in the list, the SQL has three
   * placeholders: the types at 1 and 2 and the limit at 3.
   */
  public override suspend fun deleteByIds(limit: Long, query: ArrayList<Int>): List<VisitHistoryEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM visit_history WHERE type NOT IN (")
    val _inputSize: Int = query.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY count DESC LIMIT ")
    _stringBuilder.append("?")
    val _statementCount: Int = 1 + _inputSize
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _statementCount
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Int in query) {
      _statement.bindLong(_argIndex, _item.toLong())
      _argIndex++
    }
    // The LIMIT placeholder comes after every type placeholder, so its index is the list size plus
    // one.
    _argIndex = 1 + _inputSize
    _statement.bindLong(_argIndex, limit)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // The read runs outside a transaction (flag false) with a cancellation signal. The cursor work
    // is left to MultiDaoCallable, which receives this DAO and the bound query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, MultiDaoCallable(this, 3, _statement) as Callable<List<VisitHistoryEntity>>)
  }

  /**
   * Returns every row, newest ts first, or an empty list when the table is empty.
   */
  public override suspend fun getAll(): List<VisitHistoryEntity> {
    val _sql: String = "SELECT * FROM visit_history ORDER BY ts DESC"
    val _argCount: Int = 0
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<List<VisitHistoryEntity>> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        // getColumnIndexOrThrow fails at once if the result lacks any of the six columns, before
        // any row is read.
        val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
        val _cursorIndexOfHost: Int = getColumnIndexOrThrow(_cursor, "host")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
        val _cursorIndexOfTs: Int = getColumnIndexOrThrow(_cursor, "ts")
        val _cursorIndexOfCount: Int = getColumnIndexOrThrow(_cursor, "count")
        // The list is given the cursor's row count up front, so filling it does not grow the
        // backing array.
        val _result: MutableList<VisitHistoryEntity> = ArrayList<VisitHistoryEntity>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item: VisitHistoryEntity
          val _tmpUrl: String
          // url is read without a null check; host and title are the only columns checked for SQL
          // NULL.
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
          val _tmpHost: String?
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost)
          }
          val _tmpTitle: String?
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpType: Int
          _tmpType = _cursor.getInt(_cursorIndexOfType)
          val _tmpTs: Long
          _tmpTs = _cursor.getLong(_cursorIndexOfTs)
          val _tmpCount: Int
          _tmpCount = _cursor.getInt(_cursorIndexOfCount)
          _item = VisitHistoryEntity(_tmpUrl,_tmpHost,_tmpTitle,_tmpType,_tmpTs,_tmpCount)
          _result.add(_item)
        }
        return@Callable _result
      } finally {
        // release returns the query to Room's pool, so the statement must not be used after this
        // point.
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * Returns the row whose url equals the argument, or null when none does.
   */
  public override suspend fun findByUrl(url: String): VisitHistoryEntity? {
    val _sql: String = "SELECT * FROM visit_history WHERE url = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, url)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<VisitHistoryEntity?> {
      var _result: VisitHistoryEntity?
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
        val _cursorIndexOfHost: Int = getColumnIndexOrThrow(_cursor, "host")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
        val _cursorIndexOfTs: Int = getColumnIndexOrThrow(_cursor, "ts")
        val _cursorIndexOfCount: Int = getColumnIndexOrThrow(_cursor, "count")
        // Only the first row is mapped; if more than one row had this url, the rest would be
        // ignored.
        if (_cursor.moveToFirst()) {
          val _tmpUrl: String
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
          val _tmpHost: String?
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost)
          }
          val _tmpTitle: String?
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpType: Int
          _tmpType = _cursor.getInt(_cursorIndexOfType)
          val _tmpTs: Long
          _tmpTs = _cursor.getLong(_cursorIndexOfTs)
          val _tmpCount: Int
          _tmpCount = _cursor.getInt(_cursorIndexOfCount)
          _result = VisitHistoryEntity(_tmpUrl,_tmpHost,_tmpTitle,_tmpType,_tmpTs,_tmpCount)
        } else {
          _result = null
        }
      } finally {
        _cursor.close()
        _statement.release()
      }
      return@Callable _result
    })
  }

  /**
   * A blocking read, not a suspend function, that runs on the calling thread. query is bound to
   * both LIKE placeholders exactly as given, so a substring match needs the caller to include %
   * wildcards, for example "%news%".
   */
  public override fun findByUrls(query: String, filter: ArrayList<Int>): ArrayList<VisitHistoryEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM visit_history WHERE type NOT IN (")
    val _inputSize: Int = filter.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND (url LIKE ")
    _stringBuilder.append("?")
    _stringBuilder.append(" OR title LIKE ")
    _stringBuilder.append("?")
    _stringBuilder.append(") ORDER BY ts DESC")
    val _statementCount: Int = 2 + _inputSize
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _statementCount
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Int in filter) {
      _statement.bindLong(_argIndex, _item.toLong())
      _argIndex++
    }
    // The two LIKE arguments follow the type placeholders. With three types in the list, the same
    // query string is bound at indexes 4 and 5.
    _argIndex = 1 + _inputSize
    _statement.bindString(_argIndex, query)
    _argIndex = 2 + _inputSize
    _statement.bindString(_argIndex, query)
    // Fails if called on a thread that holds a suspending transaction, since this read would block
    // that thread.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
      val _cursorIndexOfHost: Int = getColumnIndexOrThrow(_cursor, "host")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfTs: Int = getColumnIndexOrThrow(_cursor, "ts")
      val _cursorIndexOfCount: Int = getColumnIndexOrThrow(_cursor, "count")
      val _result: ArrayList<VisitHistoryEntity> = ArrayList<VisitHistoryEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item_1: VisitHistoryEntity
        val _tmpUrl: String
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
        val _tmpHost: String?
        if (_cursor.isNull(_cursorIndexOfHost)) {
          _tmpHost = null
        } else {
          _tmpHost = _cursor.getString(_cursorIndexOfHost)
        }
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpType: Int
        _tmpType = _cursor.getInt(_cursorIndexOfType)
        val _tmpTs: Long
        _tmpTs = _cursor.getLong(_cursorIndexOfTs)
        val _tmpCount: Int
        _tmpCount = _cursor.getInt(_cursorIndexOfCount)
        _item_1 = VisitHistoryEntity(_tmpUrl,_tmpHost,_tmpTitle,_tmpType,_tmpTs,_tmpCount)
        _result.add(_item_1)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * An inner class so that call can reach __db and the shared delete-by-url statement of the
   * enclosing DAO.
   */
  private inner class DeleteByUrlCallable(
    private val url: String,
  ) : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByUrl.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, url)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteByUrl.release(_stmt)
      }
    }
  }
}

/*
 * Stores, changes and reads ShortcutsEntity rows in the SQLite table home_shortcuts2 through a
 * RoomDatabase. The init block builds one insertion adapter, one update adapter and two shared
 * delete statements; later calls reuse them. Each write runs on Room's suspending executor inside
 * an explicit begin/commit/end transaction, so a failed write leaves the table as it was. Each
 * read runs a SELECT, looks up every column by name and turns each cursor row into a
 * ShortcutsEntity. A read releases its query after one run, except observeAll, whose Flow re-runs
 * the query whenever home_shortcuts2 changes.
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
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvono.browser.oversea.data.bean.ShortcutsEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Takes the RoomDatabase that every adapter, statement and query in this class is bound to, so the
 * class only works once that database is open.
 */
public class ShortcutsDao_Impl(
  __db: RoomDatabase,
) : ShortcutsDao() {
  @JvmField val __db: RoomDatabase

  /**
   * Uses INSERT OR REPLACE, so a new row that clashes with an existing row on a unique key
   * replaces that row instead of throwing.
   */
  @JvmField val __insertionAdapterOfShortcutsEntity: EntityInsertionAdapter<ShortcutsEntity>

  /**
   * Uses UPDATE OR ABORT keyed on id, so an entity whose id matches no row changes nothing and
   * raises no error.
   */
  @JvmField val __updateAdapterOfShortcutsEntity: EntityDeletionOrUpdateAdapter<ShortcutsEntity>

  /**
   * A SharedSQLiteStatement hands out one compiled statement; each acquire must be paired with a
   * release in a finally block, or later callers cannot reuse it.
   */
  private val __preparedStmtOfDeleteByUrl: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfShortcutsEntity = object : EntityInsertionAdapter<ShortcutsEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `home_shortcuts2` (`id`,`url`,`title`,`imageUrl`,`isUserAdded`,`position`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ShortcutsEntity) {
        // Placeholders are 1-based and follow the column order in createQuery; id and url are
        // always bound as strings, so both must be non-null.
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.url)
        val _tmpTitle: String? = entity.title
        // Nullable columns are written as SQL NULL, not as an empty string, and the read paths map
        // NULL back to Kotlin null.
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpTitle)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpImageUrl)
        }
        // The boolean is stored as the integer 1 or 0; the readers treat any nonzero value as
        // true.
        val _tmp: Int = if (entity.isUserAdded) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        // position may be NULL. In SQLite an ascending ORDER BY puts NULL first, so unpositioned
        // rows come before positioned ones in observeAll and getAllShortcuts.
        val _tmpPosition: Int? = entity.position
        if (_tmpPosition == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpPosition.toLong())
        }
      }
    }
    this.__updateAdapterOfShortcutsEntity = object : EntityDeletionOrUpdateAdapter<ShortcutsEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `home_shortcuts2` SET `id` = ?,`url` = ?,`title` = ?,`imageUrl` = ?,`isUserAdded` = ?,`position` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ShortcutsEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.url)
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpTitle)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpImageUrl)
        }
        val _tmp: Int = if (entity.isUserAdded) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmpPosition: Int? = entity.position
        if (_tmpPosition == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpPosition.toLong())
        }
        // Placeholder 7 is the WHERE id, so id is bound twice: the row is found by its current id
        // and id is written back with the same value, which means an update can never move a row
        // to a new id.
        statement.bindString(7, entity.id)
      }
    }
    this.__preparedStmtOfDeleteByUrl = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM home_shortcuts2 WHERE url = ?"
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM home_shortcuts2"
    }
  }

  /**
   * The true argument marks the call as a write for Room's executor; the transaction itself is
   * opened explicitly inside call.
   */
  public override suspend fun insertShortcut(shortcutsEntity: ShortcutsEntity): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfShortcutsEntity.insert(shortcutsEntity)
        // endTransaction commits only if setTransactionSuccessful ran first; if insert throws,
        // this line is skipped and the finally rolls the insert back.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertShortcuts(shortcuts: ArrayList<ShortcutsEntity>): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The whole list is inserted in one transaction, so a throw partway rolls back the rows
        // already written. Rows that only clash on a key are replaced, not treated as failures.
        __insertionAdapterOfShortcutsEntity.insert(shortcuts)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateShortcuts(shortcuts: List<ShortcutsEntity>): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handleMultiple runs the UPDATE once for each entity, all within this transaction;
        // entities with no matching id are passed over without error.
        __updateAdapterOfShortcutsEntity.handleMultiple(shortcuts)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  // Runs the default implementation from ShortcutsDao inside a transaction.
  public override suspend fun insertOrUpdateShortcut(shortcutsEntity: ShortcutsEntity): Unit = __db.withTransaction {
    super@ShortcutsDao_Impl.insertOrUpdateShortcut(shortcutsEntity)
  }

  // Runs the default implementation from ShortcutsDao inside a transaction.
  public override suspend fun insertShortcutPosition(shortcutsEntity: ShortcutsEntity): Unit = __db.withTransaction {
    super@ShortcutsDao_Impl.insertShortcutPosition(shortcutsEntity)
  }

  /**
   * Removes every row whose url equals the argument exactly; if no row matches, the call does
   * nothing and does not fail.
   */
  public override suspend fun deleteByUrl(url: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The argument is bound to the shared statement before the transaction starts; the release
      // in the outer finally returns the statement even if the delete throws.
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
  })

  /**
   * Empties home_shortcuts2 in one transaction, using the same acquire/execute/release pattern as
   * deleteByUrl but with no argument to bind.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  /**
   * Returns a cold Flow. The table array tells Room which table's changes trigger a re-query, and
   * each emission is the full list in position order.
   */
  public override fun observeAll(): Flow<List<ShortcutsEntity>> {
    val _sql: String = "SELECT * FROM home_shortcuts2 ORDER BY position"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("home_shortcuts2"), object : Callable<List<ShortcutsEntity>> {
      public override fun call(): List<ShortcutsEntity> {
        // The query runs with no cancellation signal, because its lifetime follows the collector
        // of the Flow instead of a single call.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // The columns are looked up by name because the query uses SELECT *; a missing column
          // throws rather than reading the wrong index.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "imageUrl")
          val _cursorIndexOfIsUserAdded: Int = getColumnIndexOrThrow(_cursor, "isUserAdded")
          val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
          // The list is presized to the cursor's row count, so an empty table yields an empty list
          // and not null.
          val _result: MutableList<ShortcutsEntity> = ArrayList<ShortcutsEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ShortcutsEntity
            val _tmpId: String
            // id and url are read with getString into non-null locals, which relies on those
            // columns never holding NULL.
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpIsUserAdded: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsUserAdded)
            // Any nonzero stored value becomes true; for example, 1 maps to true and 0 maps to
            // false.
            _tmpIsUserAdded = _tmp != 0
            val _tmpPosition: Int?
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
            }
            _item = ShortcutsEntity(_tmpId,_tmpUrl,_tmpTitle,_tmpImageUrl,_tmpIsUserAdded,_tmpPosition)
            _result.add(_item)
          }
          return _result
        }
        finally {
          _cursor.close()
        }
      }

      // The query is reused for every emission, so it is released only when the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Gives a one-time snapshot with the same ordering as observeAll, without watching for later
   * changes.
   */
  public override suspend fun getAllShortcuts(): List<ShortcutsEntity> {
    val _sql: String = "SELECT * FROM home_shortcuts2 ORDER BY position"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The signal lets cancelling the calling coroutine also cancel the running SQLite query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<ShortcutsEntity>> {
      public override fun call(): List<ShortcutsEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "imageUrl")
          val _cursorIndexOfIsUserAdded: Int = getColumnIndexOrThrow(_cursor, "isUserAdded")
          val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
          val _result: MutableList<ShortcutsEntity> = ArrayList<ShortcutsEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ShortcutsEntity
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpIsUserAdded: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsUserAdded)
            _tmpIsUserAdded = _tmp != 0
            val _tmpPosition: Int?
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
            }
            _item = ShortcutsEntity(_tmpId,_tmpUrl,_tmpTitle,_tmpImageUrl,_tmpIsUserAdded,_tmpPosition)
            _result.add(_item)
          }
          return _result
        }
        finally {
          _cursor.close()
          // The query runs only once, so it is released right after the cursor closes, unlike the
          // Flow in observeAll.
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns a list because nothing here makes url unique; if no row matches, the list is empty.
   */
  public override suspend fun findByUrl(url: String): List<ShortcutsEntity> {
    val _sql: String = "SELECT * FROM home_shortcuts2 WHERE url = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The url is bound before the query is handed to the executor, so the Callable runs with its
    // argument already set.
    _statement.bindString(_argIndex, url)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<ShortcutsEntity>> {
      public override fun call(): List<ShortcutsEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "imageUrl")
          val _cursorIndexOfIsUserAdded: Int = getColumnIndexOrThrow(_cursor, "isUserAdded")
          val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
          val _result: MutableList<ShortcutsEntity> = ArrayList<ShortcutsEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpIsUserAdded: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsUserAdded)
            _tmpIsUserAdded = _tmp != 0
            val _tmpPosition: Int?
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
            }
            _result.add(ShortcutsEntity(_tmpId,_tmpUrl,_tmpTitle,_tmpImageUrl,_tmpIsUserAdded,_tmpPosition))
          }
          return _result
        }
        finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the row with the highest position, or null for an empty table. NULL sorts last in a
   * DESC order, so with positions 0, 3 and NULL the row with 3 is returned, and a NULL-position
   * row comes back only if every position is NULL.
   */
  public override suspend fun findLastShortcut(): ShortcutsEntity? {
    val _sql: String = "SELECT * FROM home_shortcuts2 ORDER BY position DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<ShortcutsEntity?> {
      public override fun call(): ShortcutsEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "imageUrl")
          val _cursorIndexOfIsUserAdded: Int = getColumnIndexOrThrow(_cursor, "isUserAdded")
          val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
          val _result: ShortcutsEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpUrl: String
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            val _tmpIsUserAdded: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsUserAdded)
            _tmpIsUserAdded = _tmp != 0
            val _tmpPosition: Int?
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
            }
            // Only the first row is read; LIMIT 1 means there is at most one row anyway.
            _result = ShortcutsEntity(_tmpId,_tmpUrl,_tmpTitle,_tmpImageUrl,_tmpIsUserAdded,_tmpPosition)
          } else {
            _result = null
          }
          return _result
        }
        finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}

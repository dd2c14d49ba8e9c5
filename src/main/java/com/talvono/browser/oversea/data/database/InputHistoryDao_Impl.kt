/*
 * Implements the input_history data access for Room. Each suspend method hands its SQL work to
 * CoroutinesRoom.execute: writes pass the transaction flag, and reads pass a cancellation signal.
 * Writes use the adapters and shared statements held in the fields. These bind entity values by
 * position, store isUrl as 1 or 0, and bind a null id or title as SQL NULL. Reads bind their
 * arguments into a pooled RoomSQLiteQuery and map each cursor row back to an InputHistoryEntity
 * with the reverse conversions. Every acquired statement and cursor is released or closed in a
 * finally block.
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
import app.providers.ClearInputHistoryTask
import app.providers.DatabaseReadWriteTask
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import java.util.concurrent.Callable

internal class InputHistoryDao_Impl(
  @JvmField val __db: RoomDatabase,
) : InputHistoryDao() {
  /**
   * Builds the statement used by insert(). On a conflict the existing row is replaced instead of
   * the insert failing. Parameters bind in the order id, isUrl, content, title, ts.
   */
  val __insertAdapterOfInputHistoryEntity: EntityInsertionAdapter<InputHistoryEntity> =
      object : EntityInsertionAdapter<InputHistoryEntity>(__db) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `input_history` (`id`,`isUrl`,`content`,`title`,`ts`) VALUES (?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: InputHistoryEntity) {
      if (entity.id == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, entity.id)
      }
      // Booleans are stored as integers, true as 1 and false as 0. The readers below treat any
      // nonzero value as true.
      val _tmp: Int = if (entity.isUrl) 1 else 0
      statement.bindLong(2, _tmp.toLong())
      statement.bindString(3, entity.content)
      if (entity.title == null) {
        statement.bindNull(4)
      } else {
        statement.bindString(4, entity.title)
      }
      statement.bindLong(5, entity.ts)
    }
  }

  /**
   * Builds an UPDATE that rewrites all five columns of the row whose id equals the entity's id. OR
   * ABORT stops the statement on a constraint conflict.
   */
  @JvmField val __updateAdapterOfInputHistoryEntity: EntityDeletionOrUpdateAdapter<InputHistoryEntity> =
      object : EntityDeletionOrUpdateAdapter<InputHistoryEntity>(__db) {
    override fun createQuery(): String =
        "UPDATE OR ABORT `input_history` SET `id` = ?,`isUrl` = ?,`content` = ?,`title` = ?,`ts` = ? WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: InputHistoryEntity) {
      if (entity.id == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, entity.id)
      }
      val _tmp: Int = if (entity.isUrl) 1 else 0
      statement.bindLong(2, _tmp.toLong())
      statement.bindString(3, entity.content)
      if (entity.title == null) {
        statement.bindNull(4)
      } else {
        statement.bindString(4, entity.title)
      }
      statement.bindLong(5, entity.ts)
      // Parameter 6 is the WHERE key. When id is null it binds NULL, and id = NULL is never true
      // in SQL, so no row is updated.
      if (entity.id == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, entity.id)
      }
    }
  }

  /**
   * Clears the whole table. A SharedSQLiteStatement compiles its SQL once and hands it out through
   * acquire and release.
   */
  @JvmField val __preparedStmtOfDeleteAllInputHistory: SharedSQLiteStatement = object :
      SharedSQLiteStatement(__db) {
    override fun createQuery(): String {
      val _query: String = "DELETE FROM input_history"
      return _query
    }
  }

  /**
   * Deletes every row whose content equals the bound text exactly, so all duplicates of one
   * content go together.
   */
  val __preparedStmtOfDeleteByContent: SharedSQLiteStatement = object :
      SharedSQLiteStatement(__db) {
    override fun createQuery(): String {
      val _query: String = "DELETE FROM input_history WHERE content=?"
      return _query
    }
  }

  override suspend fun deleteAllInputHistory() {
    // The true flag runs the task inside a transaction. The delete work is in
    // ClearInputHistoryTask, which receives this DAO.
    CoroutinesRoom.execute(__db, true, ClearInputHistoryTask(this))
  }

  public override suspend fun deleteByContent(content: String) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The statement is acquired before the transaction and returned in the outer finally, so
        // it goes back for reuse even when the delete throws.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByContent.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, content)
        try {
          __db.beginTransaction()
          try {
            // The transaction commits only if setTransactionSuccessful is reached. If
            // executeUpdateDelete throws, endTransaction rolls it back.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteByContent.release(_stmt)
        }
      }
    })
  }

  public override suspend fun findByContent(content: String): InputHistoryEntity? {
    val _sql: String = "SELECT * FROM input_history WHERE content = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, content)
    // Lets cancelling the calling coroutine cancel the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<InputHistoryEntity?> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        // getColumnIndexOrThrow fails at once if the result lacks an expected column, before any
        // row is read.
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _cursorIndexOfIsUrl: Int = getColumnIndexOrThrow(_cursor, "isUrl")
        val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfTs: Int = getColumnIndexOrThrow(_cursor, "ts")
        val _result: InputHistoryEntity?
        if (_cursor.moveToFirst()) {
          val _tmpId: Long?
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId)
          }
          val _tmpIsUrl: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfIsUrl)
          _tmpIsUrl = _tmp != 0
          val _tmpContent: String
          _tmpContent = _cursor.getString(_cursorIndexOfContent)
          val _tmpTitle: String?
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpTs: Long
          _tmpTs = _cursor.getLong(_cursorIndexOfTs)
          _result = InputHistoryEntity(_tmpId, _tmpIsUrl, _tmpContent, _tmpTitle, _tmpTs)
        } else {
          _result = null
        }
        return@Callable _result
      } finally {
        // The cursor is closed and the pooled query released even when mapping a row throws.
        _cursor.close()
        _statement.release()
      }
    })
  }

  public override suspend fun findRecent(limit: Int, isUrl: Boolean): List<InputHistoryEntity> {
    // Example: limit 5 with isUrl true gives at most the five newest url rows, highest ts first.
    // In SQLite a negative LIMIT means no limit.
    val _sql: String = "SELECT * FROM input_history WHERE isUrl = ? ORDER BY ts DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    val _tmp: Int = if (isUrl) 1 else 0
    _statement.bindLong(_argIndex, _tmp.toLong())
    _argIndex = 2
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        Callable<List<InputHistoryEntity>> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _cursorIndexOfIsUrl: Int = getColumnIndexOrThrow(_cursor, "isUrl")
        val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfTs: Int = getColumnIndexOrThrow(_cursor, "ts")
        // Presized to the row count so the list does not grow while filling. An empty result gives
        // an empty list, not null.
        val _result: MutableList<InputHistoryEntity> = ArrayList<InputHistoryEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
          val _item: InputHistoryEntity
          val _tmpId: Long?
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId)
          }
          val _tmpIsUrl: Boolean
          val _tmp_1: Int
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsUrl)
          _tmpIsUrl = _tmp_1 != 0
          val _tmpContent: String
          _tmpContent = _cursor.getString(_cursorIndexOfContent)
          val _tmpTitle: String?
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpTs: Long
          _tmpTs = _cursor.getLong(_cursorIndexOfTs)
          _item = InputHistoryEntity(_tmpId, _tmpIsUrl, _tmpContent, _tmpTitle, _tmpTs)
          _result.add(_item)
        }
        return@Callable _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  public override suspend fun getAllInputHistory(): List<InputHistoryEntity> {
    // Returns only url rows whose title is still null, not every row. The 0 passed to acquire is
    // the number of bound arguments.
    val _sql: String = "SELECT * FROM input_history WHERE title IS NULL AND isUrl = 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        Callable<List<InputHistoryEntity>> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _cursorIndexOfIsUrl: Int = getColumnIndexOrThrow(_cursor, "isUrl")
        val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "content")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfTs: Int = getColumnIndexOrThrow(_cursor, "ts")
        val _result: MutableList<InputHistoryEntity> = ArrayList<InputHistoryEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
          val _item: InputHistoryEntity
          val _tmpId: Long?
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId)
          }
          val _tmpIsUrl: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfIsUrl)
          _tmpIsUrl = _tmp != 0
          val _tmpContent: String
          _tmpContent = _cursor.getString(_cursorIndexOfContent)
          val _tmpTitle: String?
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpTs: Long
          _tmpTs = _cursor.getLong(_cursorIndexOfTs)
          _item = InputHistoryEntity(_tmpId, _tmpIsUrl, _tmpContent, _tmpTitle, _tmpTs)
          _result.add(_item)
        }
        return@Callable _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  public override suspend fun insert(entity: InputHistoryEntity) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The adapter's insert runs in an explicit transaction, so it commits as one unit or rolls
        // back if it throws.
        __db.beginTransaction()
        try {
          __insertAdapterOfInputHistoryEntity.insert(entity)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  override suspend fun insertOrUpdateInputHistory(entity: InputHistoryEntity) {
    // withTransaction runs the superclass logic as one suspending transaction, so all its reads
    // and writes commit or roll back together.
    return __db.withTransaction {
      super.insertOrUpdateInputHistory(entity)
    }
  }

  override suspend fun updateInputHistory(entity: InputHistoryEntity) {
    // Runs DatabaseReadWriteTask with this DAO, the value 1 and the entity inside a transaction,
    // since the true flag is set.
    CoroutinesRoom.execute(__db, true, DatabaseReadWriteTask(this, 1, entity))
  }
}

/*
 * Runs bookmark reads and writes against Room. Each method binds its arguments into SQL, executes
 * it through CoroutinesRoom.execute or a Room transaction, and maps cursor rows field by field
 * into BookmarksEntity. The insert and update adapters and two shared statements are built once in
 * init; the statements are acquired and released around each use so their compiled SQL is reused.
 * Every position read or written passes through positionConverter, which maps between the table's
 * Int and the entity's UInt. deleteBookmarksByUrl reads a row, collects its guid as a key, and
 * lets loadBookmarkChildren fill that key's list with direct children.
 */
package com.talvono.browser.oversea.data.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvono.browser.oversea.data.bean.BookmarkWithChildren
import androidx.room.withTransaction
import com.talvono.browser.oversea.data.bean.BookmarksEntity
import app.providers.MultiDaoCallable
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class BookmarksDao_Impl(__db: RoomDatabase) : BookmarksDao() {
  /**
   * Shared by every read here and by both adapters, which reach it through this DAO at bind time.
   */
  @JvmField val positionConverter: Converters = Converters()

  @JvmField val __db: RoomDatabase

  @JvmField val __insertionAdapterOfBookmarksEntity: BookmarkInsertAdapter

  /**
   * The update adapter and both shared statements are reused across calls; each statement must be
   * released after acquire so the next caller can take it.
   */
  val __updateAdapterOfBookmarksEntity_1: BookmarkUpdateAdapter

  val __deleteStatementOfBookmarkDeleteStatement: BookmarkDeleteStatement

  val __updatePositionStatementOfBookmarkUpdatePositionStatement: BookmarkUpdatePositionStatement

  /**
   * positionConverter and __db are set before the adapters run; the adapters only store this DAO
   * and read the converter when bind is called.
   */
  init {
    this.__db = __db
    __insertionAdapterOfBookmarksEntity = BookmarkInsertAdapter(__db, this)
    __updateAdapterOfBookmarksEntity_1 = BookmarkUpdateAdapter(__db, this)
    __deleteStatementOfBookmarkDeleteStatement = BookmarkDeleteStatement(__db)
    __updatePositionStatementOfBookmarkUpdatePositionStatement =
        BookmarkUpdatePositionStatement(__db)
  }

  /**
   * One statement removes the bookmark and its direct children, because the same guid fills both
   * guid = ? and parentGuid = ?; rows deeper in the tree are not matched by this SQL.
   */
  override suspend fun deleteBookmark(guid: String) {
    // inTransaction = true makes CoroutinesRoom treat this as a write and run it in Room's
    // transaction context.
    val _result: Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
      // release in the outer finally returns the shared statement even when binding or the update
      // throws.
      val _stmt: SupportSQLiteStatement = __deleteStatementOfBookmarkDeleteStatement.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, guid)
      _argIndex = 2
      _stmt.bindString(_argIndex, guid)
      try {
        // If setTransactionSuccessful is not reached because executeUpdateDelete throws,
        // endTransaction rolls the delete back.
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __deleteStatementOfBookmarkDeleteStatement.release(_stmt)
      }
    })
  }

  /**
   * Returns the first row with this guid, or null when none exists.
   */
  override suspend fun getBookmarkByGuid(guid: String): BookmarksEntity? {
    val _sql: String = "SELECT * FROM bookmarks WHERE guid = ?"
    // The query object comes from Room's pool with one argument slot and is released in finally
    // after the cursor is closed.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, guid)
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<BookmarksEntity?> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        // getColumnIndexOrThrow fails on a missing column, so a renamed column surfaces as an
        // exception instead of wrong data.
        val _cursorIndexOfGuid: Int = getColumnIndexOrThrow(_cursor, "guid")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
        val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfParentGuid: Int = getColumnIndexOrThrow(_cursor, "parentGuid")
        val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
        // Only the first row is mapped; moveToFirst returning false means an empty result and a
        // null return.
        val _result: BookmarksEntity?
        if (_cursor.moveToFirst()) {
          val _tmpGuid: String
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid)
          val _tmpType: Int
          _tmpType = _cursor.getInt(_cursorIndexOfType)
          val _tmpUrl: String?
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
          }
          val _tmpTitle: String?
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpParentGuid: String?
          if (_cursor.isNull(_cursorIndexOfParentGuid)) {
            _tmpParentGuid = null
          } else {
            _tmpParentGuid = _cursor.getString(_cursorIndexOfParentGuid)
          }
          // position is read as a nullable Int: NULL stays null, and any other value goes through
          // positionConverter.toUInt.
          val _tmpPosition: UInt?
          val _tmp: Int?
          if (_cursor.isNull(_cursorIndexOfPosition)) {
            _tmp = null
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfPosition)
          }
          if (_tmp == null) {
            _tmpPosition = null
          } else {
            _tmpPosition = positionConverter.toUInt(_tmp)
          }
          _result = BookmarksEntity(_tmpGuid, _tmpType, _tmpUrl, _tmpTitle, _tmpParentGuid,
              _tmpPosition)
        } else {
          _result = null
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * Blocking, unlike the other reads, and runs on the caller's thread. The SQL fixes type = 0 and
   * binds the argument to LIMIT, so getBookmarksByType(5) returns at most five rows of type 0. An
   * argument of 0 returns an empty list, and in SQLite a negative LIMIT means no limit.
   */
  override fun getBookmarksByType(type: Int): ArrayList<BookmarksEntity> {
    val _sql: String = "SELECT * FROM bookmarks  WHERE type = 0 LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, type.toLong())
    // Room's check for blocking queries made from a suspending transaction's coroutine context; it
    // throws instead of running the query.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfGuid: Int = getColumnIndexOrThrow(_cursor, "guid")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfParentGuid: Int = getColumnIndexOrThrow(_cursor, "parentGuid")
      val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
      // The list is presized to the cursor's row count.
      val _result: ArrayList<BookmarksEntity> = ArrayList<BookmarksEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: BookmarksEntity
        val _tmpGuid: String
        _tmpGuid = _cursor.getString(_cursorIndexOfGuid)
        val _tmpType: Int
        _tmpType = _cursor.getInt(_cursorIndexOfType)
        val _tmpUrl: String?
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
        }
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpParentGuid: String?
        if (_cursor.isNull(_cursorIndexOfParentGuid)) {
          _tmpParentGuid = null
        } else {
          _tmpParentGuid = _cursor.getString(_cursorIndexOfParentGuid)
        }
        val _tmpPosition: UInt?
        val _tmp: Int?
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmp = null
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfPosition)
        }
        if (_tmp == null) {
          _tmpPosition = null
        } else {
          _tmpPosition = positionConverter.toUInt(_tmp)
        }
        _item = BookmarksEntity(_tmpGuid, _tmpType, _tmpUrl, _tmpTitle, _tmpParentGuid, _tmpPosition)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Matches rows whose url or title contains keyword anywhere, with keyword filling both
   * placeholders. Because keyword is concatenated into a LIKE pattern, % and _ inside it act as
   * wildcards, and SQLite's LIKE ignores ASCII case by default. An empty keyword gives the pattern
   * '%%', which matches every row with a non-null url or title; rows where both are NULL never
   * match.
   */
  override suspend fun searchBookmarks(keyword: String): List<BookmarksEntity> {
    val _sql: String =
        "SELECT * FROM bookmarks WHERE url LIKE '%' || ? || '%' OR title LIKE '%' || ? || '%' "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, keyword)
    _argIndex = 2
    _statement.bindString(_argIndex, keyword)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<List<BookmarksEntity>> {
          val _cursor: Cursor = query(__db, _statement, false, null)
          try {
            val _cursorIndexOfGuid: Int = getColumnIndexOrThrow(_cursor, "guid")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfParentGuid: Int = getColumnIndexOrThrow(_cursor, "parentGuid")
            val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
            val _result: MutableList<BookmarksEntity> =
                ArrayList<BookmarksEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: BookmarksEntity
              val _tmpGuid: String
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid)
              val _tmpType: Int
              _tmpType = _cursor.getInt(_cursorIndexOfType)
              val _tmpUrl: String?
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
              }
              val _tmpTitle: String?
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
              }
              val _tmpParentGuid: String?
              if (_cursor.isNull(_cursorIndexOfParentGuid)) {
                _tmpParentGuid = null
              } else {
                _tmpParentGuid = _cursor.getString(_cursorIndexOfParentGuid)
              }
              val _tmpPosition: UInt?
              val _tmp: Int?
              if (_cursor.isNull(_cursorIndexOfPosition)) {
                _tmp = null
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfPosition)
              }
              if (_tmp == null) {
                _tmpPosition = null
              } else {
                _tmpPosition = positionConverter.toUInt(_tmp)
              }
              _item = BookmarksEntity(_tmpGuid, _tmpType, _tmpUrl, _tmpTitle, _tmpParentGuid,
                  _tmpPosition)
              _result.add(_item)
            }
            _result
          } finally {
            _cursor.close()
            _statement.release()
          }
        })
  }

  /**
   * Exact url match, so rows whose url is NULL are never returned; the result has no defined
   * order.
   */
  override suspend fun getBookmarksByUrl(url: String): List<BookmarksEntity> {
    val _sql: String = "SELECT * FROM bookmarks WHERE url = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, url)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<List<BookmarksEntity>> {
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfGuid: Int = getColumnIndexOrThrow(_cursor, "guid")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfParentGuid: Int = getColumnIndexOrThrow(_cursor, "parentGuid")
      val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
      val _result: MutableList<BookmarksEntity> = ArrayList<BookmarksEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _tmpUrl: String? = if (_cursor.isNull(_cursorIndexOfUrl)) null else _cursor.getString(_cursorIndexOfUrl)
        val _tmpTitle: String? = if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(_cursorIndexOfTitle)
        val _tmpParentGuid: String? = if (_cursor.isNull(_cursorIndexOfParentGuid)) null else _cursor.getString(_cursorIndexOfParentGuid)
        val _tmpPosition: UInt? = if (_cursor.isNull(_cursorIndexOfPosition)) null else positionConverter.toUInt(_cursor.getInt(_cursorIndexOfPosition))
        _result.add(BookmarksEntity(_cursor.getString(_cursorIndexOfGuid), _cursor.getInt(_cursorIndexOfType), _tmpUrl, _tmpTitle, _tmpParentGuid, _tmpPosition))
      }
      _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  })
  }

  /**
   * Reads the row with this guid plus its direct children as one BookmarkWithChildren, and writes
   * nothing. Returns null when no row has that guid.
   */
  override suspend fun deleteBookmarksByUrl(guid: String): BookmarkWithChildren? {
    val _sql: String = "SELECT * FROM bookmarks WHERE guid = ? ORDER BY position"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, guid)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    // Both the parent query and the children query in loadBookmarkChildren run inside one
    // transaction, so they read the same data.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, Callable<BookmarkWithChildren?> {
      __db.beginTransaction()
      try {
        // maybeCopy = true lets Room copy the result into memory, since another query runs before
        // this cursor is mapped.
        val _cursor: Cursor = query(__db, _statement, true, null)
        try {
          val _cursorIndexOfGuid: Int = getColumnIndexOrThrow(_cursor, "guid")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfParentGuid: Int = getColumnIndexOrThrow(_cursor, "parentGuid")
          val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
          // Keys are the guids of matched rows, each with an empty list for loadBookmarkChildren
          // to fill; ArrayMap keeps one entry per guid.
          val _collectionChildren: ArrayMap<String, ArrayList<BookmarksEntity>> = ArrayMap<String, ArrayList<BookmarksEntity>>()
          while (_cursor.moveToNext()) {
            val _tmpKey: String = _cursor.getString(_cursorIndexOfGuid)
            if (!_collectionChildren.containsKey(_tmpKey)) {
              _collectionChildren.put(_tmpKey, ArrayList<BookmarksEntity>())
            }
          }
          // Rewinds after the key-collecting pass, before the cursor is read again.
          _cursor.moveToPosition(-1)
          loadBookmarkChildren(_collectionChildren)
          // Only the first row becomes the result; its children list is the one filled for its
          // guid.
          val _result: BookmarkWithChildren?
          if (_cursor.moveToFirst()) {
            val _tmpUrl: String? = if (_cursor.isNull(_cursorIndexOfUrl)) null else _cursor.getString(_cursorIndexOfUrl)
            val _tmpTitle: String? = if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(_cursorIndexOfTitle)
            val _tmpParentGuid: String? = if (_cursor.isNull(_cursorIndexOfParentGuid)) null else _cursor.getString(_cursorIndexOfParentGuid)
            val _tmpPosition: UInt? = if (_cursor.isNull(_cursorIndexOfPosition)) null else positionConverter.toUInt(_cursor.getInt(_cursorIndexOfPosition))
            val _tmpBookmarksEntity = BookmarksEntity(_cursor.getString(_cursorIndexOfGuid), _cursor.getInt(_cursorIndexOfType), _tmpUrl, _tmpTitle, _tmpParentGuid, _tmpPosition)
            // checkNotNull holds because every guid seen in the first pass was given a list.
            val _tmpChildrenCollection: ArrayList<BookmarksEntity> = checkNotNull(_collectionChildren.get(_cursor.getString(_cursorIndexOfGuid)))
            _result = BookmarkWithChildren(_tmpBookmarksEntity, _tmpChildrenCollection)
          } else {
            _result = null
          }
          // Marked successful only after mapping succeeds; a throw earlier ends the transaction
          // without commit.
          __db.setTransactionSuccessful()
          _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Returns direct children of parentGuid by ascending position; SQLite sorts NULL positions
   * before all values in ASC.
   */
  override suspend fun getChildren(parentGuid: String): List<BookmarksEntity> {
    val _sql: String = "SELECT * FROM bookmarks WHERE parentGuid = ? ORDER BY position ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, parentGuid)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<List<BookmarksEntity>> {
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfGuid: Int = getColumnIndexOrThrow(_cursor, "guid")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfParentGuid: Int = getColumnIndexOrThrow(_cursor, "parentGuid")
      val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
      val _result: MutableList<BookmarksEntity> = ArrayList<BookmarksEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _tmpUrl: String? = if (_cursor.isNull(_cursorIndexOfUrl)) null else _cursor.getString(_cursorIndexOfUrl)
        val _tmpTitle: String? = if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(_cursorIndexOfTitle)
        val _tmpParentGuid: String? = if (_cursor.isNull(_cursorIndexOfParentGuid)) null else _cursor.getString(_cursorIndexOfParentGuid)
        val _tmpPosition: UInt? = if (_cursor.isNull(_cursorIndexOfPosition)) null else positionConverter.toUInt(_cursor.getInt(_cursorIndexOfPosition))
        _result.add(BookmarksEntity(_cursor.getString(_cursorIndexOfGuid), _cursor.getInt(_cursorIndexOfType), _tmpUrl, _tmpTitle, _tmpParentGuid, _tmpPosition))
      }
      _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  })
  }

  override suspend fun getLastChild(parentGuid: String, type: Int): BookmarksEntity? {
    // Picks the child of this parent and type with the greatest position, or null if none. Under
    // DESC, SQLite puts NULL positions last, so a NULL-position child is returned only when every
    // match has a NULL position.
    val _sql: String =
        "SELECT * FROM bookmarks WHERE parentGuid = ? And type = ? ORDER BY position DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, parentGuid)
    _argIndex = 2
    _statement.bindLong(_argIndex, type.toLong())
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<BookmarksEntity?> {
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfGuid: Int = getColumnIndexOrThrow(_cursor, "guid")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfParentGuid: Int = getColumnIndexOrThrow(_cursor, "parentGuid")
      val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
      var _result: BookmarksEntity? = null
      if (_cursor.moveToFirst()) {
        val _tmpUrl: String? = if (_cursor.isNull(_cursorIndexOfUrl)) null else _cursor.getString(_cursorIndexOfUrl)
        val _tmpTitle: String? = if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(_cursorIndexOfTitle)
        val _tmpParentGuid: String? = if (_cursor.isNull(_cursorIndexOfParentGuid)) null else _cursor.getString(_cursorIndexOfParentGuid)
        val _tmpPosition: UInt? = if (_cursor.isNull(_cursorIndexOfPosition)) null else positionConverter.toUInt(_cursor.getInt(_cursorIndexOfPosition))
        _result = BookmarksEntity(_cursor.getString(_cursorIndexOfGuid), _cursor.getInt(_cursorIndexOfType), _tmpUrl, _tmpTitle, _tmpParentGuid, _tmpPosition)
      }
      _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  })
  }

  override suspend fun insertBookmark(entity: BookmarksEntity) {
    // Passes this DAO, the argument 0 and the entity to MultiDaoCallable and runs it with
    // inTransaction = true.
    CoroutinesRoom.execute(__db, true, MultiDaoCallable(this@BookmarksDao_Impl, 0, entity))
  }

  override suspend fun insertBookmarkPosition(entity: BookmarksEntity) {
    // Runs the inherited implementation inside one Room transaction, so whatever DAO calls it
    // makes commit or roll back together; the same pattern is used by insertFolderPosition and
    // insertOrUpdateBookmark.
    __db.withTransaction {
      super@BookmarksDao_Impl.insertBookmarkPosition(entity)
    }
  }

  /**
   * Inserts all entities in one transaction, with conflicting rows replaced. An empty list commits
   * with nothing written. A throw from any insert skips setTransactionSuccessful and rolls back
   * the whole batch.
   */
  override suspend fun insertBookmarks(entities: List<BookmarksEntity>) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      __db.beginTransaction()
      try {
        __insertionAdapterOfBookmarksEntity.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  override suspend fun insertFolderPosition(entity: BookmarksEntity) {
    __db.withTransaction {
      super@BookmarksDao_Impl.insertFolderPosition(entity)
    }
  }

  override suspend fun insertOrUpdateBookmark(entity: BookmarksEntity) {
    __db.withTransaction {
      super@BookmarksDao_Impl.insertOrUpdateBookmark(entity)
    }
  }

  /**
   * Sets parentGuid, position, title and url of the row with this guid. Each nullable argument
   * binds NULL, so passing null clears that column instead of keeping it: updateBookmark(g, null,
   * null, p, 2u) erases the title and url of row g and moves it under p at position 2.
   */
  override suspend fun updateBookmark(
    guid: String,
    title: String?,
    url: String?,
    parentGuid: String?,
    position: UInt?
  ) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      val _stmt: SupportSQLiteStatement = __updatePositionStatementOfBookmarkUpdatePositionStatement.acquire()
      // Binding follows the SQL order, not the parameter list: parentGuid, position, title, url,
      // then guid for the WHERE clause.
      var _argIndex: Int = 1
      if (parentGuid == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, parentGuid)
      }
      _argIndex = 2
      val _tmp: Int?
      if (position == null) {
        _tmp = null
      } else {
        // The UInt position is stored as the Int that positionConverter.fromUInt returns.
        _tmp = positionConverter.fromUInt(position)
      }
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmp.toLong())
      }
      _argIndex = 3
      if (title == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, title)
      }
      _argIndex = 4
      if (url == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, url)
      }
      _argIndex = 5
      _stmt.bindString(_argIndex, guid)
      // Same pattern as deleteBookmark: the update is rolled back if it throws, and the statement
      // is released in either case.
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __updatePositionStatementOfBookmarkUpdatePositionStatement.release(_stmt)
      }
    })
  }

  /**
   * Updates each entity by its guid in one transaction; entities with no matching row change
   * nothing. An ABORT conflict throws before setTransactionSuccessful, so the whole batch is
   * rolled back.
   */
  override suspend fun updateBookmarks(entities: List<BookmarksEntity>) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      __db.beginTransaction()
      try {
        __updateAdapterOfBookmarksEntity_1.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  /**
   * Fills each list in map with the rows whose parentGuid equals that list's key, and keys with no
   * children keep an empty list. The lists are mutated in place, so the caller sees the results
   * through its own map. deleteBookmarksByUrl calls this inside its transaction.
   */
  fun loadBookmarkChildren(
    map: ArrayMap<String, ArrayList<BookmarksEntity>>
  ) {
    // With no keys, there is nothing to query and no empty IN list is built.
    if (map.isEmpty()) {
      return
    }
    // Large maps are loaded in batches of 999 keys
    if (map.size > 999) {
      // 999 keeps each IN list within SQLite's long-standing default cap of 999 bound parameters.
      // For 2500 keys, the recursive calls receive batches of 999, 999 and 502.
      val _tmpInnerMap: ArrayMap<String, ArrayList<BookmarksEntity>> = ArrayMap<String,
          ArrayList<BookmarksEntity>>(999)
      var _tmpIndex: Int = 0
      var _mapIndex: Int = 0
      val _limit: Int = map.size
      while (_mapIndex < _limit) {
        // The values are the caller's own list objects, so rows added during a batch land in map.
        _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex))
        _mapIndex++
        _tmpIndex++
        if (_tmpIndex == 999) {
          loadBookmarkChildren(_tmpInnerMap)
          // clear only drops the references; the lists stay owned by map and keep their rows.
          _tmpInnerMap.clear()
          _tmpIndex = 0
        }
      }
      // Sends the remaining keys; this is skipped when the size is an exact multiple of 999.
      if (_tmpIndex > 0) {
        loadBookmarkChildren(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // One placeholder is added per key, and the loop below binds the keys in map's iteration
    // order.
    _stringBuilder.append("SELECT `guid`,`type`,`url`,`title`,`parentGuid`,`position` FROM `bookmarks` WHERE `parentGuid` IN (")
    val _inputSize: Int = map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      val _item_1: String = _item
      _stmt.bindString(_argIndex, _item_1)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // getColumnIndex returns -1 instead of throwing; without a parentGuid column, no list is
      // filled.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "parentGuid")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indexes are valid because the SELECT names its six columns explicitly in this order.
      val _cursorIndexOfGuid: Int = 0
      val _cursorIndexOfType: Int = 1
      val _cursorIndexOfUrl: Int = 2
      val _cursorIndexOfTitle: Int = 3
      val _cursorIndexOfParentGuid: Int = 4
      val _cursorIndexOfPosition: Int = 5
      while (_cursor.moveToNext()) {
        val _tmpKey: String?
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex)
        }
        // A row is added only when its parentGuid is a key in map; NULL parentGuid rows are
        // skipped.
        if (_tmpKey != null) {
          val _tmpRelation: ArrayList<BookmarksEntity>? = map.get(_tmpKey)
          if (_tmpRelation != null) {
            val _item_2: BookmarksEntity
            val _tmpGuid: String
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid)
            val _tmpType: Int
            _tmpType = _cursor.getInt(_cursorIndexOfType)
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpParentGuid: String?
            if (_cursor.isNull(_cursorIndexOfParentGuid)) {
              _tmpParentGuid = null
            } else {
              _tmpParentGuid = _cursor.getString(_cursorIndexOfParentGuid)
            }
            val _tmpPosition: UInt?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPosition)
            }
            if (_tmp == null) {
              _tmpPosition = null
            } else {
              _tmpPosition = positionConverter.toUInt(_tmp)
            }
            _item_2 = BookmarksEntity(_tmpGuid, _tmpType, _tmpUrl, _tmpTitle, _tmpParentGuid,
                _tmpPosition)
            // Rows are appended in cursor order; this query has no ORDER BY, so the list is not
            // sorted by position.
            _tmpRelation.add(_item_2)
          }
        }
      }
    } finally {
      _cursor.close()
    }
  }
}

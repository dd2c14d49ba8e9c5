package com.talvono.browser.oversea.data.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.talvono.browser.oversea.data.bean.BookmarksEntity
import converters.PositionConverter
import loaders.DeleteByUrlCallable
import app.providers.BookmarkShortcutQueryCallable
import app.providers.MultiDaoCallable
import app.providers.SingleRowQueryCallable
import java.util.concurrent.Callable

/**
 * Room DAO over the bookmarks table. Each instance builds the adapters and shared statements once,
 * and every call reuses them. Every read maps the same six columns: guid, type, url, title,
 * parentGuid and position.
 */
@Suppress("UNCHECKED_CAST")
class BookmarksDao_Impl(__db: RoomDatabase) : BookmarksDao() {
  /**
   * The insert and update adapters use this same converter, so position is written and read back
   * through one conversion.
   */
  val positionConverter: PositionConverter = PositionConverter()

  val __db: RoomDatabase

  val __insertionAdapterOfBookmarksEntity: BookmarkInsertAdapter

  val __updateAdapterOfBookmarksEntity_1: BookmarkUpdateAdapter

  val __deleteStatementOfBookmarkDeleteStatement: BookmarkDeleteStatement

  val __updatePositionStatementOfBookmarkUpdatePositionStatement: BookmarkUpdatePositionStatement

  init {
    this.__db = __db
    __insertionAdapterOfBookmarksEntity = BookmarkInsertAdapter(__db, this)
    __updateAdapterOfBookmarksEntity_1 = BookmarkUpdateAdapter(__db, this)
    __deleteStatementOfBookmarkDeleteStatement = BookmarkDeleteStatement(__db)
    __updatePositionStatementOfBookmarkUpdatePositionStatement =
        BookmarkUpdatePositionStatement(__db)
  }

  /**
   * Removes the row with this guid and every row whose parentGuid equals it. Both placeholders get
   * the same value, and only one level of children is matched.
   */
  override suspend fun deleteBookmarkTree(guid: String) {
    val _result: Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
      val _stmt: J2.e_2 = __deleteStatementOfBookmarkDeleteStatement.a()
      var _argIndex: Int = 1
      _stmt.t(_argIndex, guid)
      _argIndex = 2
      _stmt.t(_argIndex, guid)
      // The outer finally passes _stmt back to its shared statement object even when binding or
      // execution throws.
      try {
        __db.c()
        try {
          _stmt.x()
          __db.n()
        } finally {
          __db.j()
        }
      } finally {
        __deleteStatementOfBookmarkDeleteStatement.c(_stmt)
      }
    })
  }

  /**
   * Only the first row is mapped. With no matching guid the result is null.
   */
  override suspend fun getBookmarkByGuid(guid: String): BookmarksEntity? {
    val _sql: String = "SELECT * FROM bookmarks WHERE guid = ?"
    val _statement: E2.f_2 = E2.f_2.a_2.a(1, _sql)
    var _argIndex: Int = 1
    _statement.t(_argIndex, guid)
    // Passed to Room so that cancelling the calling coroutine can abort the running query.
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<BookmarksEntity?> {
      val _cursor: Cursor = H2.b_2.b(__db, _statement, false)
      try {
        val _cursorIndexOfGuid: Int = H2.a_2.b(_cursor, "guid")
        val _cursorIndexOfType: Int = H2.a_2.b(_cursor, "type")
        val _cursorIndexOfUrl: Int = H2.a_2.b(_cursor, "url")
        val _cursorIndexOfTitle: Int = H2.a_2.b(_cursor, "title")
        val _cursorIndexOfParentGuid: Int = H2.a_2.b(_cursor, "parentGuid")
        val _cursorIndexOfPosition: Int = H2.a_2.b(_cursor, "position")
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
          // Cursor.getInt returns 0 for NULL. Checking isNull first keeps a missing position as
          // null instead of position 0.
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
        // This runs even if mapping a row throws, so the cursor is not left open.
        _cursor.close()
        _statement.j()
      }
    })
  }

  /**
   * This is not a suspend function, so the query runs on the calling thread.
   */
  override fun getBookmarksByType(type: Int): ArrayList<BookmarksEntity> {
    // The only placeholder is the LIMIT, so the argument caps the row count while rows are matched
    // on type 0. For example, 3 returns at most three type-0 rows. In SQLite a negative LIMIT
    // removes the cap.
    val _sql: String = "SELECT * FROM bookmarks  WHERE type = 0 LIMIT ?"
    val _statement: E2.f_2 = E2.f_2.a_2.a(1, _sql)
    var _argIndex: Int = 1
    _statement.e0(_argIndex, type.toLong())
    __db.b()
    val _cursor: Cursor = H2.b_2.b(__db, _statement, false)
    try {
      val _cursorIndexOfGuid: Int = H2.a_2.b(_cursor, "guid")
      val _cursorIndexOfType: Int = H2.a_2.b(_cursor, "type")
      val _cursorIndexOfUrl: Int = H2.a_2.b(_cursor, "url")
      val _cursorIndexOfTitle: Int = H2.a_2.b(_cursor, "title")
      val _cursorIndexOfParentGuid: Int = H2.a_2.b(_cursor, "parentGuid")
      val _cursorIndexOfPosition: Int = H2.a_2.b(_cursor, "position")
      // Presized to the row count. An empty result gives an empty list, not null.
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
      _statement.j()
    }
  }

  /**
   * Substring match on url or title, with the keyword bound once per LIKE. SQLite LIKE ignores
   * ASCII case, and a % or _ inside the keyword acts as a wildcard because it is not escaped. Rows
   * whose url and title are both NULL never match.
   */
  override suspend fun searchBookmarks(keyword: String): List<BookmarksEntity> {
    val _sql: String =
        "SELECT * FROM bookmarks WHERE url LIKE '%' || ? || '%' OR title LIKE '%' || ? || '%' "
    val _statement: E2.f_2 = E2.f_2.a_2.a(2, _sql)
    var _argIndex: Int = 1
    _statement.t(_argIndex, keyword)
    _argIndex = 2
    _statement.t(_argIndex, keyword)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<List<BookmarksEntity>> {
          val _cursor: Cursor = H2.b_2.b(__db, _statement, false)
          try {
            val _cursorIndexOfGuid: Int = H2.a_2.b(_cursor, "guid")
            val _cursorIndexOfType: Int = H2.a_2.b(_cursor, "type")
            val _cursorIndexOfUrl: Int = H2.a_2.b(_cursor, "url")
            val _cursorIndexOfTitle: Int = H2.a_2.b(_cursor, "title")
            val _cursorIndexOfParentGuid: Int = H2.a_2.b(_cursor, "parentGuid")
            val _cursorIndexOfPosition: Int = H2.a_2.b(_cursor, "position")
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
            _statement.j()
          }
        })
  }

  override suspend fun getBookmarksByUrl(url: String): List<BookmarksEntity> {
    val _sql: String = "SELECT * FROM bookmarks WHERE url = ?"
    val _statement: E2.f_2 = E2.f_2.a_2.a(1, _sql)
    var _argIndex: Int = 1
    _statement.t(_argIndex, url)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, BookmarkShortcutQueryCallable(this@BookmarksDao_Impl, _statement, 0))
  }

  /**
   * The query selects by guid and orders by position. The callable runs with the transaction flag
   * set to true, unlike the plain reads.
   */
  override suspend fun deleteBookmarksByUrl(guid: String): List<BookmarksEntity> {
    val _sql: String = "SELECT * FROM bookmarks WHERE guid = ? ORDER BY position"
    val _statement: E2.f_2 = E2.f_2.a_2.a(1, _sql)
    var _argIndex: Int = 1
    _statement.t(_argIndex, guid)
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, DeleteByUrlCallable(this@BookmarksDao_Impl, _statement, 1))
  }

  /**
   * Returns the child of parentGuid with this type that has the highest position. SQLite sorts
   * NULL below every value, so under DESC a row with a NULL position is picked only when no
   * matching child has a position.
   */
  override suspend fun getLastChild(parentGuid: String, type: Int): BookmarksEntity? {
    val _sql: String =
        "SELECT * FROM bookmarks WHERE parentGuid = ? And type = ? ORDER BY position DESC LIMIT 1"
    val _statement: E2.f_2 = E2.f_2.a_2.a(2, _sql)
    var _argIndex: Int = 1
    _statement.t(_argIndex, parentGuid)
    _argIndex = 2
    _statement.e0(_argIndex, type.toLong())
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, SingleRowQueryCallable(this@BookmarksDao_Impl, _statement, 0))
  }

  override suspend fun insertBookmark(entity: BookmarksEntity) {
    CoroutinesRoom.execute(__db, true, MultiDaoCallable(this@BookmarksDao_Impl, 0, entity))
  }

  /**
   * The inherited logic runs inside one transaction, so its reads and writes commit or roll back
   * together.
   */
  override suspend fun insertBookmarkPosition(entity: BookmarksEntity) {
    __db.withTransaction {
      super@BookmarksDao_Impl.insertBookmarkPosition(entity)
    }
  }

  /**
   * Goes through INSERT OR REPLACE, so an entity that collides with an existing key replaces that
   * row.
   */
  override suspend fun insertBookmarks(entities: List<BookmarksEntity>) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      __db.c()
      try {
        __insertionAdapterOfBookmarksEntity.g(entities)
        __db.n()
      } finally {
        __db.j()
      }
    })
  }

  /**
   * Same transaction wrapper as insertBookmarkPosition.
   */
  override suspend fun insertFolderPosition(entity: BookmarksEntity) {
    __db.withTransaction {
      super@BookmarksDao_Impl.insertFolderPosition(entity)
    }
  }

  /**
   * Same transaction wrapper, so a check-then-write inside the inherited method is not split.
   */
  override suspend fun insertOrUpdateBookmark(entity: BookmarksEntity) {
    __db.withTransaction {
      super@BookmarksDao_Impl.insertOrUpdateBookmark(entity)
    }
  }

  /**
   * The bind order must match BookmarkUpdatePositionStatement: parentGuid, position, title and
   * url, then guid for the WHERE clause.
   */
  override suspend fun updateBookmark(
    guid: String,
    parentGuid: String?,
    position: UInt?,
    title: String?,
    url: String?
  ) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      val _stmt: J2.e_2 = __updatePositionStatementOfBookmarkUpdatePositionStatement.a()
      var _argIndex: Int = 1
      if (parentGuid == null) {
        _stmt.F(_argIndex)
      } else {
        _stmt.t(_argIndex, parentGuid)
      }
      _argIndex = 2
      // Converted the same way the insert adapter converts, so stored positions stay comparable
      // with what the reads convert back.
      val _tmp: Int?
      if (position == null) {
        _tmp = null
      } else {
        _tmp = positionConverter.fromUInt(position)
      }
      if (_tmp == null) {
        _stmt.F(_argIndex)
      } else {
        _stmt.e0(_argIndex, _tmp.toLong())
      }
      _argIndex = 3
      if (title == null) {
        _stmt.F(_argIndex)
      } else {
        _stmt.t(_argIndex, title)
      }
      _argIndex = 4
      if (url == null) {
        _stmt.F(_argIndex)
      } else {
        _stmt.t(_argIndex, url)
      }
      _argIndex = 5
      _stmt.t(_argIndex, guid)
      try {
        __db.c()
        try {
          _stmt.x()
          __db.n()
        } finally {
          __db.j()
        }
      } finally {
        __updatePositionStatementOfBookmarkUpdatePositionStatement.c(_stmt)
      }
    })
  }

  /**
   * Each entity is matched on its guid. An entity with no matching row changes nothing.
   */
  override suspend fun updateBookmarks(entities: List<BookmarksEntity>) {
    CoroutinesRoom.execute(__db, true, Callable<Unit> {
      __db.c()
      try {
        __updateAdapterOfBookmarksEntity_1.f(entities)
        __db.n()
      } finally {
        __db.j()
      }
    })
  }

  /**
   * Fills each list in map with the rows whose parentGuid equals that list's key. Results are
   * added to the lists already present, not returned.
   */
  fun loadBookmarkChildren(
    map: b0.a_2<String, ArrayList<BookmarksEntity>>
  ) {
    if (map.isEmpty()) {
      return
    }
    // Large maps are loaded in batches of 999 keys
    if (map.c > 999) {
      // Keeps each IN list within 999 bound parameters, the classic default host-parameter limit
      // in SQLite.
      val _tmpInnerMap: b0.a_2<String, ArrayList<BookmarksEntity>> = b0.a_2<String,
          ArrayList<BookmarksEntity>>(999)
      var _tmpIndex: Int = 0
      var _mapIndex: Int = 0
      val _limit: Int = map.c
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(map.i(_mapIndex), map.m(_mapIndex))
        _mapIndex++
        _tmpIndex++
        if (_tmpIndex == 999) {
          loadBookmarkChildren(_tmpInnerMap)
          _tmpInnerMap.clear()
          _tmpIndex = 0
        }
      }
      // Handles the final partial batch. For example, 2500 keys run as 999, 999, then 502 here.
      if (_tmpIndex > 0) {
        loadBookmarkChildren(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `guid`,`type`,`url`,`title`,`parentGuid`,`position` FROM `bookmarks` WHERE `parentGuid` IN (")
    val _inputSize: Int = map.c
    D3.a_2.k(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The placeholder count must equal the number of keys bound in the loop below.
    val _argCount: Int = 0 + _inputSize
    val _stmt: E2.f_2 = E2.f_2.a_2.a(_argCount, _sql)
    var _argIndex: Int = 1
    for (_item: String in map.keys) {
      val _item_1: String = _item
      _stmt.t(_argIndex, _item_1)
      _argIndex++
    }
    val _cursor: Cursor = H2.b_2.b(__db, _stmt, false)
    try {
      val _itemKeyIndex: Int = H2.a_2.a(_cursor, "parentGuid")
      // On -1 no row is mapped, and every list stays as it was passed in.
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indexes follow the column order of the SELECT above. Reordering that list
      // breaks them.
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
        // Rows with a NULL parentGuid, or a parentGuid that is not a key in map, are skipped.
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
            _tmpRelation.add(_item_2)
          }
        }
      }
    } finally {
      _cursor.close()
    }
  }
}

/*
 * Binds a BookmarksEntity to an INSERT OR REPLACE over all six bookmark columns, so a row that
 * conflicts on a key or unique constraint is replaced instead of failing. Nullable url, title and
 * parentGuid become SQL NULL. The UInt position goes through the owning DAO's positionConverter,
 * the same converter its reads use to turn the stored Int back.
 */
package com.talvono.browser.oversea.data.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.talvono.browser.oversea.data.bean.BookmarksEntity

class BookmarkInsertAdapter(database: RoomDatabase, val bookmarksDao: BookmarksDao_Impl) : EntityInsertionAdapter<BookmarksEntity>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `bookmarks` (`guid`,`type`,`url`,`title`,`parentGuid`,`position`) VALUES (?,?,?,?,?,?)"

    /**
     * Parameter indexes 1 to 6 follow the column order in createQuery, so reordering one requires
     * reordering the other.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: BookmarksEntity) {
        statement.bindString(1, entity.guid)
        statement.bindLong(2, entity.type.toLong())
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, _tmpUrl)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, _tmpTitle)
        }
        val _tmpParentGuid: String? = entity.parentGuid
        if (_tmpParentGuid == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, _tmpParentGuid)
        }
        val _tmpPosition: UInt? = entity.position
        val _tmp: Int?
        if (_tmpPosition == null) {
            _tmp = null
        } else {
            // A null position bypasses the converter and binds NULL; otherwise fromUInt yields the
            // Int that is stored.
            _tmp = bookmarksDao.positionConverter.fromUInt(_tmpPosition)
        }
        if (_tmp == null) {
            statement.bindNull(6)
        } else {
            statement.bindLong(6, _tmp.toLong())
        }
    }
}

/*
 * Binds a BookmarksEntity to an UPDATE OR ABORT that rewrites all six columns of the row whose
 * guid equals the entity's guid. Because the same guid is bound both as the new value and in the
 * WHERE clause, this adapter cannot change a row's guid. An entity with no matching row changes
 * nothing. Position is converted through the DAO's positionConverter, exactly as in the insert
 * adapter.
 */
package com.talvono.browser.oversea.data.database

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.talvono.browser.oversea.data.bean.BookmarksEntity

class BookmarkUpdateAdapter(database: RoomDatabase, val bookmarksDao: BookmarksDao_Impl) : EntityDeletionOrUpdateAdapter<BookmarksEntity>(database) {
    /**
     * OR ABORT makes a constraint conflict undo this statement and raise an error rather than skip
     * or replace the row.
     */
    override fun createQuery(): String = "UPDATE OR ABORT `bookmarks` SET `guid` = ?,`type` = ?,`url` = ?,`title` = ?,`parentGuid` = ?,`position` = ? WHERE `guid` = ?"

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
            _tmp = bookmarksDao.positionConverter.fromUInt(_tmpPosition)
        }
        if (_tmp == null) {
            statement.bindNull(6)
        } else {
            statement.bindLong(6, _tmp.toLong())
        }
        // Index 7 is the WHERE parameter, so the row is located by the entity's own guid.
        statement.bindString(7, entity.guid)
    }
}

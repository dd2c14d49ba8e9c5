package com.talvono.browser.oversea.data.database

import androidx.room.RoomDatabase

import com.talvono.browser.oversea.data.bean.BookmarksEntity

/**
 * Update adapter that matches rows by guid. OR ABORT stops the statement on a constraint conflict.
 */
class BookmarkUpdateAdapter(database: RoomDatabase, val bookmarksDao: BookmarksDao_Impl) : E2.c_2<BookmarksEntity>(database, 0) {
    override fun b(): String = "UPDATE OR ABORT `bookmarks` SET `guid` = ?,`type` = ?,`url` = ?,`title` = ?,`parentGuid` = ?,`position` = ? WHERE `guid` = ?"

    /**
     * guid is bound twice: index 1 sets the column, and index 7 selects the row. The guid value
     * itself therefore stays the same.
     */
    override fun d(statement: J2.e_2, entity: BookmarksEntity) {
        statement.t(1, entity.guid)
        statement.e0(2, entity.type.toLong())
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
            statement.F(3)
        } else {
            statement.t(3, _tmpUrl)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
            statement.F(4)
        } else {
            statement.t(4, _tmpTitle)
        }
        val _tmpParentGuid: String? = entity.parentGuid
        if (_tmpParentGuid == null) {
            statement.F(5)
        } else {
            statement.t(5, _tmpParentGuid)
        }
        // Uses the DAO's converter, matching inserts and reads.
        val _tmpPosition: UInt? = entity.position
        val _tmp: Int?
        if (_tmpPosition == null) {
            _tmp = null
        } else {
            _tmp = bookmarksDao.positionConverter.fromUInt(_tmpPosition)
        }
        if (_tmp == null) {
            statement.F(6)
        } else {
            statement.e0(6, _tmp.toLong())
        }
        statement.t(7, entity.guid)
    }
}

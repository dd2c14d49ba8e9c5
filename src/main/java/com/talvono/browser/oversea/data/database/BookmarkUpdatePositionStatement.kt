/*
 * Holds one reusable UPDATE that sets parentGuid, position, title and url together on the row
 * matching guid, bound in that order.
 */
package com.talvono.browser.oversea.data.database

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class BookmarkUpdatePositionStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "UPDATE bookmarks SET parentGuid = ?, position = ?, title = ?, url = ? WHERE guid = ?"
}

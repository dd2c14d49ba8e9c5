/*
 * Holds one reusable DELETE that removes the row with a given guid and every row whose parentGuid
 * equals it.
 */
package com.talvono.browser.oversea.data.database

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class BookmarkDeleteStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM bookmarks WHERE guid = ? OR parentGuid = ?"
}

/*
 * Declares the download Room database, its DAO, and a volatile shared INSTANCE slot.
 */
package com.talvono.browser.oversea.data.database

import androidx.room.RoomDatabase

abstract class DownloadDatabase : RoomDatabase() {

    abstract val downloadDao: DownloadDao

    companion object {
        @Volatile
        var INSTANCE: DownloadDatabase? = null
    }

}

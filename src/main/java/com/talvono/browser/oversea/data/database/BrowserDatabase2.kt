/*
 * Opens a second shared Room database file, "browser-db2", at version 1, holding bookmarks and
 * visit history, and exposes a DAO for each. getInstance builds it once, under a lock. When the
 * file is first created, a callback launches a coroutine that seeds two bookmark rows through the
 * bookmarks DAO. No migrations are registered, so any version change, up or down, drops and
 * recreates the tables and loses their rows.
 */
package com.talvono.browser.oversea.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.talvono.browser.oversea.data.bean.BookmarksEntity
import com.talvono.browser.oversea.data.bean.VisitHistoryEntity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Database(
    entities = [
        BookmarksEntity::class,
        VisitHistoryEntity::class
    ],
    version = 1,
    exportSchema = true
)
@TypeConverters(Converters::class)
abstract class BrowserDatabase2 : RoomDatabase() {
    companion object {
        @Volatile
        private var INSTANCE: BrowserDatabase2? = null
        /**
         * Same double-checked locking as BrowserDatabase: the volatile read avoids the lock after
         * the first build, and the inner check prevents a second build.
         */
        fun getInstance(context: Context): BrowserDatabase2 {
            INSTANCE ?: synchronized(this) { //同步锁
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it } //判断对象实例是否已经已经存在
            }
            return INSTANCE!!
        }
        private fun buildDatabase(context: Context): BrowserDatabase2 {
            return Room.databaseBuilder(context, BrowserDatabase2::class.java,"browser-db2")
                .addCallback(object : RoomDatabase.Callback() {
                    // Seeding goes through getInstance and the DAO in a coroutine rather than
                    // writing to db directly. It is not awaited, so the two rows can appear after
                    // the first queries have run.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        //数据库第一次创建时调用，一般执行建表和初始化数据的操作
                        GlobalScope.launch {
                            insertBookmarkRoots(context)
                        }
                    }

                    override fun onOpen(db: SupportSQLiteDatabase) {
                        //数据库打开时调用

                    }
                })
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
        }

        // Seeds the root folder and the mobile folder beneath it.
        private suspend fun insertBookmarkRoots(context: Context) {
            // Builds a two-level tree. The root row has type 1 and no parent. The mobile row also
            // has type 1, is titled "mobile", and names the root's guid as its parentGuid.
            getInstance(context).getBookmarksDao().insertBookmarks(
                listOf(
                    BookmarksEntity(
                        guid="root________",
                        type=1
                    ),
                    BookmarksEntity(
                        guid = "mobile______",
                        type = 1,
                        title = "mobile",
                        parentGuid = "root________"
                    )
                )
            )
        }
    }

    abstract fun getBookmarksDao(): BookmarksDao
    abstract fun getVisitHistoryDao(): VisitHistoryDao
}

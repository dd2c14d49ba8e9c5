/*
 * Opens DownloadDatabase with Room directly, in two ways. One test reopens the same file to show
 * that ResetDownloadStatusCallback turns ACTIVE downloads into PAUSED; the other opens a
 * hand-built version-1 file to show that the nine DownloadMigrations steps bring it up to date.
 */
package com.talvono.browser.oversea.data.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.providers.DownloadMigrations
import org.robolectric.RuntimeEnvironment
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadDaoTest {
    /**
     * Each call opens the same named file, so a second call sees what the first one wrote.
     */
    private fun open(): DownloadDatabase =
        Room.databaseBuilder(RuntimeEnvironment.getApplication(), DownloadDatabase::class.java, "browser-download-db")
            .addCallback(ResetDownloadStatusCallback())
            .build()

    @Test
    fun statusUpdatesAreStoredAndActiveDownloadsReopenPaused() = runBlocking {
        val db = open()
        db.downloadDao.insertDownload(DownloadEntity("1", "https://a.example/a.apk", "a.apk", "/d/a.apk", null, DownloadStatus.ACTIVE))
        db.downloadDao.insertDownload(DownloadEntity("2", "https://a.example/b.apk", "b.apk", "/d/b.apk", null, DownloadStatus.ACTIVE))
        db.downloadDao.updateStatus("2", DownloadStatus.COMPLETED)
        // Only row 1 is still ACTIVE, since row 2 was moved to COMPLETED; the second argument
        // selects by the user-pause value, and row 1 matches 0.
        assertEquals(listOf("1"), db.downloadDao.getDownloadsByPauseAndStatuses(listOf(DownloadStatus.ACTIVE), 0).map { it.id })
        db.close()

        val reopened = open()
        // The row left ACTIVE reads back as PAUSED, while the COMPLETED row keeps its status.
        assertEquals(DownloadStatus.PAUSED, reopened.downloadDao.getDownloadById("1")!!.status)
        assertEquals(DownloadStatus.COMPLETED, reopened.downloadDao.getDownloadById("2")!!.status)
        reopened.close()
    }

    @Test
    fun aVersionOneFileUpgradesThroughEveryMigration() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val file = context.getDatabasePath("old-download-db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE download (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `contentType` TEXT, `status` INTEGER NOT NULL, `currentBytesCopied` INTEGER NOT NULL, `contentLength` INTEGER NOT NULL, `iconPath` TEXT, `createTime` INTEGER NOT NULL, `userPause` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            it.execSQL("INSERT INTO download VALUES ('1', 'https://a.example/a.apk', 'a.apk', '/d/a.apk', NULL, 4, 10, 10, NULL, 5, 0)")
            // Marking the file as version 1 makes Room run each step up to its current version
            // when it opens the file.
            it.version = 1
        }
        // If any of the nine steps were left out, Room would find no migration path and fail to
        // open the file.
        val db = Room.databaseBuilder(context, DownloadDatabase::class.java, "old-download-db")
            .addMigrations(DownloadMigrations.migration1To2, DownloadMigrations.migration2To3, DownloadMigrations.migration3To4,
                DownloadMigrations.migration4To5, DownloadMigrations.migration5To6, DownloadMigrations.migration6To7,
                DownloadMigrations.migration7To8, DownloadMigrations.migration8To9, DownloadMigrations.migration9To10)
            .build()
        val old = db.downloadDao.getDownloadById("1")!!
        assertEquals(DownloadStatus.COMPLETED, old.status)
        // Rows from before resume support count as resumable.
        assertTrue(old.supportsResume)
        // The columns the migrations add read back as 0, 0 and false for the old row.
        assertEquals(listOf(0, 0, false), listOf(old.connectionCount, old.appRemindCount, old.appIsInstalled))
        db.close()
    }
}

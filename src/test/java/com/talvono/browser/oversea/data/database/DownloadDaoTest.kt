package com.talvono.browser.oversea.data.database

import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadDaoTest {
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
        assertEquals(listOf("1"), db.downloadDao.getDownloadsByPauseAndStatuses(listOf(DownloadStatus.ACTIVE), 0).map { it.id })
        db.close()

        val reopened = open()
        assertEquals(DownloadStatus.PAUSED, reopened.downloadDao.getDownloadById("1")!!.status)
        assertEquals(DownloadStatus.COMPLETED, reopened.downloadDao.getDownloadById("2")!!.status)
        reopened.close()
    }
}

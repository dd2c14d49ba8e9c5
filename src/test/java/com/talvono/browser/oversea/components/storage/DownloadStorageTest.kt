/*
 * Exercises DownloadStorage over the download database. It checks which completed downloads with a
 * package name still need an install reminder, and how a pause by the user differs from a plain
 * status change.
 */
package com.talvono.browser.oversea.components.storage

import android.app.Application
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import com.talvono.browser.oversea.data.database.DownloadDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadStorageTest {
    private val storage = DownloadStorage(RuntimeEnvironment.getApplication())

    @After
    fun close() {
        // DownloadDatabase keeps a static INSTANCE; closing and clearing it gives the next test a
        // fresh connection.
        DownloadDatabase.INSTANCE?.close()
        DownloadDatabase.INSTANCE = null
    }

    @Test
    fun anAppIsRemindedOnceUntilInstalled() = runBlocking {
        storage.insert(DownloadEntity("1", "https://a.example/a.apk", "a.apk", "/d/a.apk", null, DownloadStatus.COMPLETED, appPackageName = "a.pkg"))
        storage.insert(DownloadEntity("2", "https://a.example/b.apk", "b.apk", "/d/b.apk", null, DownloadStatus.COMPLETED, appPackageName = "b.pkg"))
        // This third row has no app package name.
        storage.insert(DownloadEntity("3", "https://a.example/c.txt", "c.txt", "/d/c.txt", null, DownloadStatus.COMPLETED))
        // Only the rows with a package name come back; the ids are sorted because their order is
        // not part of the check.
        assertEquals(listOf("1", "2"), storage.getNeedRemindInstallDownloads().map { it.id }.sorted())

        storage.updateAppRemindCount("1", 1)
        storage.updateAppInstalled("b.pkg")
        // Row 1 now has a remind count of 1 and row 2's package is marked installed, so neither
        // row is listed any more.
        assertEquals(emptyList<String>(), storage.getNeedRemindInstallDownloads().map { it.id })
    }

    @Test
    fun pausingByTheUserKeepsTheTaskOutOfTheAutoResumeList() = runBlocking {
        storage.insert(DownloadEntity("1", "https://a.example/a.apk", "a.apk", "/d/a.apk", null, DownloadStatus.ACTIVE))
        storage.insert(DownloadEntity("2", "https://a.example/b.apk", "b.apk", "/d/b.apk", null, DownloadStatus.ACTIVE))
        storage.updateStatusAndUserPause("1", DownloadStatus.PAUSED)
        storage.updateStatus("2", DownloadStatus.PAUSED)
        // Both rows are PAUSED, but getDownload leaves out row 1, which was paused through
        // updateStatusAndUserPause.
        assertEquals(listOf("2"), storage.getDownload(listOf(DownloadStatus.PAUSED)).map { it.id })
    }
}

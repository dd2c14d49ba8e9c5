package com.talvono.browser.oversea.library.browserdownloads

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rename.FilenameDialog
import com.talvono.browser.oversea.DeviceState
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.BaseBrowserFragment
import com.talvono.browser.oversea.components.download.BrowserDownloadManager
import com.talvono.browser.oversea.components.download.FormatEnum
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import com.talvono.browser.oversea.downloads.BrowserDownloadTaskFragment
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment
import com.talvono.browser.oversea.library.LibraryHost
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BrowserStubServer
import java.io.File
import java.net.URL

/**
 * Downloads (jobs 43, 44, 45, 46, 47): a page's download through the start dialog to a file on disk, the downloads
 * list's editing mode, the single download screen, opening or installing what was downloaded, and failed downloads
 * resumed when the network comes back.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {

    private lateinit var server: BrowserStubServer
    private lateinit var app: LibraryHost
    private val storage get() = BrowserDownloadManager.instance.storage
    private val served: ByteArray get() = URL(server.baseUrl() + "download/any").readBytes()

    @Before
    fun openAPage() {
        server = BrowserStubServer.start()
        DeviceState.online()
        DeviceState.storage(100_000)
        app = LibraryHost(server.baseUrl() + "page?id=3")
    }

    /** The page hands the engine a download (a link to a file), and the start dialog it brings up. */
    private fun pageDownloads(name: String, mimeType: String, length: Long): BrowserStartDownloadDialogFragment? {
        val session = app.components.core.store.state.selectedTab!!.engineState.engineSession as SystemEngineSession
        shadowOf(session.webView).downloadListener
            .onDownloadStart(server.baseUrl() + "download/$name", "agent", "attachment; filename=\"$name\"", mimeType, length)
        app.host.settle()
        return app.screen<BaseBrowserFragment>().childFragmentManager
            .findFragmentByTag("BrowserStartDownloadDialog") as BrowserStartDownloadDialogFragment?
    }

    /** Taps the start dialog's rename icon and confirms [name] in the rename dialog. */
    private fun rename(dialog: BrowserStartDownloadDialogFragment, name: String) {
        dialog.binding!!.renameIconView.performClick()
        app.host.settle(500)
        val rename = ShadowDialog.getLatestDialog() as FilenameDialog
        rename.binding.input.setText(name)
        rename.findViewById<TextView>(R.id.add_shortcut_confirm)!!.performClick()
        app.host.settle(500)
    }

    /** Taps the dialog's download button, then [afterTap]; the download it stores, once it has ended (or after 15 s). */
    private fun download(dialog: BrowserStartDownloadDialogFragment, afterTap: () -> Unit = {}): DownloadEntity {
        val before = runBlocking { storage.getDownloads() }.map { it.id }.toSet()
        dialog.binding!!.downloadButton.performClick()
        afterTap()
        var entity: DownloadEntity? = null
        for (second in 1..15) {
            app.host.settle(1000)
            entity = runBlocking { storage.getDownloads() }.firstOrNull { it.id !in before }
            if (entity != null && entity.status != DownloadStatus.ACTIVE) break
        }
        return entity!!
    }

    /** The next activity the app starts, waited for up to 5 s (the file is checked off the main thread first). */
    private fun startedIntent(): Intent? {
        for (step in 1..10) {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            app.host.settle(500)
        }
        return null
    }

    @Test
    fun aPageDownloadIsRenamedThenStoredAndWrittenToDiskFromTheServer() {
        val dialog = pageDownloads("demo.apk", FormatEnum.APK.mimeType, served.size.toLong())!!
        assertEquals("demo.apk", dialog.binding!!.fileNameValueView.text.toString())

        // An empty name keeps the shown one; a name without extension keeps the file's.
        rename(dialog, "")
        assertEquals("demo.apk", dialog.binding!!.fileNameValueView.text.toString())
        rename(dialog, "Holiday photos")
        assertEquals("Holiday_photos.apk", dialog.binding!!.fileNameValueView.text.toString())

        val entity = download(dialog)

        assertEquals(DownloadStatus.COMPLETED, entity.status)
        assertArrayEquals(served, File(entity.filePath).readBytes())
        assertEquals("Holiday_photos.apk", File(entity.filePath).name)
    }

    @Test
    fun aDownloadInATabThatAnotherAppOpenedOverTheBrowserBringsUpTheStartDialog() {
        // A second page comes from another app in its own tab while the browser shows the first.
        val first = app.components.core.store.state.selectedTabId
        app.host.start(Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "page?id=4")))
        assertNotEquals(first, app.components.core.store.state.selectedTabId)

        assertEquals("demo.apk", pageDownloads("demo.apk", FormatEnum.APK.mimeType, served.size.toLong())!!.binding!!.fileNameValueView.text.toString())
    }

    @Test
    fun downloadsThatFailedOfflineCompleteWhenTheNetworkComesBackButAUserPausedOneStaysPaused() {
        // The connection drops as the user taps Download, then the system reports no network (the start dialog
        // starts no download while it reports none).
        val failed = listOf("one.apk", "two.apk", "paused.apk").map { name ->
            val dialog = pageDownloads(name, FormatEnum.APK.mimeType, served.size.toLong())!!
            DeviceState.connectionLost()
            download(dialog) { DeviceState.offline() }.also { DeviceState.online(); dialog.binding!!.closeIconView.performClick() }
        }
        assertEquals(listOf(DownloadStatus.FAILED), failed.map { it.status }.distinct())
        runBlocking { BrowserDownloadManager.instance.pause(failed[2].id, true) } // as the downloads list's pause does

        // The system tells the default-network callbacks that a network with internet is there again.
        val connectivity = app.activity.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        val after = { failed.map { runBlocking { storage.getDownloadById(it.id) }!! } }
        for (second in 1..30) if (after().take(2).all { it.status == DownloadStatus.COMPLETED }) break else app.host.settle(1000)

        assertEquals(listOf(DownloadStatus.COMPLETED, DownloadStatus.COMPLETED, DownloadStatus.PAUSED), after().map { it.status })
        after().take(2).forEach { assertArrayEquals(served, File(it.filePath).readBytes()) }
    }

    @Test
    fun aDownloadTwiceAsLargeAsTheFreeStorageIsRefused() {
        DeviceState.storage(10)

        assertNull(pageDownloads("big.apk", FormatEnum.APK.mimeType, 30_000))
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tips_tv)!!
        assertEquals(app.activity.getString(R.string.download_size_limit_exceeded), toast.text.toString())
    }

    /** An install through the file provider: the package installer takes a VIEW intent of the APK's content. */
    private fun assertInstall(intent: Intent?) {
        assertEquals(Intent.ACTION_VIEW, intent?.action)
        assertEquals(FormatEnum.APK.mimeType, intent?.type)
        assertEquals("content", intent?.data?.scheme)
    }

    @Test
    fun aDownloadedApkStartsTheInstallerAndAnotherFileOpensInAViewer() {
        val apk = pageDownloads("demo.apk", FormatEnum.APK.mimeType, served.size.toLong())!!
        assertEquals(DownloadStatus.COMPLETED, download(apk).status)
        // A finished APK goes to the installer at once, and again from the dialog's button.
        assertInstall(startedIntent())
        assertEquals(app.activity.getString(R.string.download_install), apk.binding!!.downloadButton.text.toString())
        apk.binding!!.downloadButton.performClick()
        app.host.settle(1000)
        assertInstall(startedIntent())

        apk.binding!!.closeIconView.performClick()
        app.host.settle(500)
        val text = pageDownloads("notes.txt", "text/plain", served.size.toLong())!!
        assertEquals(DownloadStatus.COMPLETED, download(text).status)
        assertNull(startedIntent())
        assertEquals(app.activity.getString(R.string.download_open), text.binding!!.downloadButton.text.toString())
        text.binding!!.downloadButton.performClick()
        app.host.settle(1000)

        val view = startedIntent()
        assertEquals(Intent.ACTION_VIEW, view?.action)
        assertEquals("text/plain", view?.type)
    }

    /** A download stored as [status], its file written when it is finished. */
    private fun stored(name: String, status: DownloadStatus): DownloadEntity {
        val file = File(BrowserDownloadManager.downloadDir(), name)
        if (status == DownloadStatus.COMPLETED) file.apply { parentFile!!.mkdirs() }.writeBytes(served)
        val entity = DownloadEntity(
            "id-$name", server.baseUrl() + "download/$name", name, file.path, FormatEnum.APK.mimeType, status,
            createTime = System.currentTimeMillis(),
        )
        runBlocking { storage.insert(entity) }
        return entity
    }

    private fun downloadsList(): BrowserDownloadFragment {
        app.tapItem(R.string.library_downloads)
        assertEquals(R.id.browserDownloadsFragment, app.nav.currentDestination?.id)
        return app.screen()
    }

    private fun row(list: BrowserDownloadFragment, name: String) = list.requireView().findViewById<RecyclerView>(R.id.downloads_list)!!
        .let { rows -> rows.findViewHolderForAdapterPosition(list.adapter.items.indexOfFirst { it.fileName == name })!!.itemView }

    @Test
    fun aLongPressStartsEditingWhereTheSelectedDownloadsAreDeletedTogether() {
        val names = listOf("one.apk", "two.apk", "three.apk")
        names.forEach { stored(it, DownloadStatus.COMPLETED) }
        val list = downloadsList()

        row(list, "one.apk").performLongClick()
        app.host.settle(500)
        row(list, "two.apk").performClick()
        app.host.settle(500)
        assertEquals(setOf("id-one.apk", "id-two.apk"), list.viewModel.selectedIds.value)

        assertTrue(app.tapMenu(R.id.download_delete))
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        app.host.settle()

        val left = runBlocking { storage.getDownloads() }.map { it.fileName }
        assertEquals(listOf("three.apk"), left.filter { it in names })
        assertEquals(DownloadSelectionMode.Normal.INSTANCE, list.viewModel.selectionMode.value)
        assertTrue(File(BrowserDownloadManager.downloadDir(), "three.apk").exists())
        assertTrue(!File(BrowserDownloadManager.downloadDir(), "one.apk").exists())
    }

    @Test
    fun aPausedDownloadsRowOpensItsScreenWhoseButtonResumesItUntilItCanBeInstalled() {
        val paused = stored("paused.apk", DownloadStatus.PAUSED)
        val list = downloadsList()

        row(list, "paused.apk").performClick()
        app.host.settle()

        assertEquals(R.id.browserDownloadTaskFragment, app.nav.currentDestination?.id)
        val task = app.screen<BrowserDownloadTaskFragment>()
        assertEquals(paused.id, task.navArgs.downloadId)
        // A paused download shows its progress bar, whose tap resumes it, in place of the button.
        assertEquals(View.VISIBLE, task.binding!!.progress.visibility)
        assertEquals(View.GONE, task.binding!!.button.visibility)

        task.binding!!.progress.performClick()
        app.host.settle()

        assertEquals(DownloadStatus.COMPLETED, runBlocking { storage.getDownloadById(paused.id) }!!.status)
        assertEquals(app.activity.getString(R.string.download_install), task.binding!!.button.text.toString())
    }
}

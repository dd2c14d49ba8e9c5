// Stand-in for Mozilla Android Components feature-downloads: mozilla.components.feature.downloads.AbstractFetchDownloadService.
package mozilla.components.feature.downloads

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mozilla.components.browser.state.action.DownloadAction
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.fetch.Client
import mozilla.components.concept.fetch.MutableHeaders
import mozilla.components.concept.fetch.Request

/**
 * Downloads the store's download [EXTRA_DOWNLOAD_ID] with [httpClient] into its destination directory,
 * updating its status (downloading, completed or failed) and copied bytes in the store.
 */
abstract class AbstractFetchDownloadService : Service() {
    protected abstract val httpClient: Client
    protected abstract val store: BrowserStore

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val id = intent?.getStringExtra(EXTRA_DOWNLOAD_ID) ?: return START_NOT_STICKY
        val download = store.state.downloads[id] ?: return START_NOT_STICKY
        scope.launch { performDownload(download) }
        return START_REDELIVER_INTENT
    }

    private fun update(download: DownloadState) = store.dispatch(DownloadAction.UpdateDownloadAction(download))

    private fun performDownload(download: DownloadState) {
        var current = download.copy(status = DownloadState.Status.DOWNLOADING)
        update(current)
        val headers = MutableHeaders().apply { download.userAgent?.let { set("User-Agent", it) } }
        val request = Request(download.url, headers = headers, private = download.private)
        current = try {
            httpClient.fetch(request).use { response ->
                if (response.status !in 200..299) throw IOException("HTTP ${response.status}")
                val target = File(download.filePath).apply { parentFile?.mkdirs() }
                var copied = 0L
                response.body.useStream { input ->
                    target.outputStream().use { output ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            copied += read
                        }
                    }
                }
                current.copy(status = DownloadState.Status.COMPLETED, currentBytesCopied = copied)
            }
        } catch (e: IOException) {
            current.copy(status = DownloadState.Status.FAILED)
        }
        update(current)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_DOWNLOAD_ID = "extra_download_id"
        private const val BUFFER_SIZE = 8 * 1024
    }
}

/*
 * Gives the download service its HTTP client and browser store, each taken from the app components
 * on first use. Static entry points pause or resume a download by id. They launch on one shared
 * main-thread scope, and its SupervisorJob stops a failed launch from cancelling the others.
 */
package com.talvono.browser.oversea.downloads

import android.content.Context
import app.settings.provider.components
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.fetch.Client
import mozilla.components.feature.downloads.AbstractFetchDownloadService

class DownloadService : AbstractFetchDownloadService() {
    /**
     * Resolved once per service instance and reused on every read of httpClient.
     */
    private val fetchClient: Client by lazy { components.core.client.value }
    override val httpClient: Client
        get() = fetchClient

    private val browserStore: BrowserStore by lazy { components.core.store }
    override val store: BrowserStore
        get() = browserStore

    companion object {
        const val DEFAULT_FLAGS = 0

        private val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

        /**
         * Pauses the download as a user pause, so the auto-retry leaves it alone.
         */
        fun pauseDownload(context: Context, downloadId: String) {
            // The package-qualified name calls the top-level suspend pauseDownload, not this
            // companion function.
            scope.launch { com.talvono.browser.oversea.downloads.pauseDownload(downloadId) }
        }

        /**
         * Starts the paused download again where it stopped.
         */
        fun resumeDownload(context: Context, downloadId: String) {
            // The qualified name likewise calls the top-level startDownload.
            scope.launch { com.talvono.browser.oversea.downloads.startDownload(downloadId) }
        }
    }
}

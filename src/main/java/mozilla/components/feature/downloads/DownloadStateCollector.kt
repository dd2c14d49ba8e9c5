/*
 * Handles each new download request on the feature's tab. It either starts the download at once or
 * passes the request to the dialog callback, whose positive and negative actions decide. Starting
 * a download builds a DownloadEntity and enqueues it with the app's download manager. That entity
 * carries a file name made unique and checked against the download directory, plus the search
 * terms and search source recorded for the selected tab. The request is consumed from the store
 * before the download starts, so the store stops offering it.
 */
package mozilla.components.feature.downloads

import android.widget.Toast
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.download.BrowserDownloadManager
import com.talvono.browser.oversea.components.download.makeUniqueFileName
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import app.di.ContextHolder2
import java.io.File
import mozilla.components.browser.state.state.content.DownloadState
import app.actions2.NegativeActionCallback
import app.actions2.PositiveActionCallback
import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.searchEngines
import app.common.ToastHelper

internal class DownloadStateCollector(
    private val feature: DownloadsFeature,
) : FlowCollector<SessionState> {
    override suspend fun emit(value: SessionState) {
        // States without a pending request are skipped. Otherwise the tab is recorded so that
        // TabStateCollector can cancel its request when the tab's host changes.
        val download = value.content.download ?: return
        feature.currentTab = value
        // When download.skipConfirmation is set the download starts at once; otherwise the dialog callbacks
        // decide.
        if (download.skipConfirmation) {
            // The request is consumed before the download is tried, so it is consumed whether or
            // not the start succeeds.
            feature.useCases.consumeDownload(value.id, download.id)
            // A null result means canDownload refused the URL or enqueue returned null, and the
            // user gets a long toast.
            if (downloadBySys(download) == null) {
                showToast(
                    context = feature.appContext,
                    duration = Toast.LENGTH_LONG,
                    text = feature.context.getString(
                        R.string.glean_download_failure_maybe_is_not_custom,
                        AppInfo.appName(feature.context),
                    ),
                )
            }
        } else {
            feature.dialogHandler.invoke(
                download,
                PositiveActionCallback {
                    feature.useCases.consumeDownload(value.id, download.id)
                    // The result is ignored here, so a refused download on the confirmed path
                    // shows no toast.
                    downloadBySys(download)
                },
                NegativeActionCallback {
                    feature.useCases.cancelDownloadRequest(value.id, download.id)
                    // Cleared so a later host change does not cancel the request a second time.
                    feature.currentTab = null
                },
            )
        }
    }

    // Hands the download to the app's own download manager; returns null when it was not started.
    private fun downloadBySys(download: DownloadState): String? {
        val downloadManager = feature.downloadManager
        // Takes the second part of the pair extractSearchTerms returns for the referrer, checked
        // against the store's search engines. It is null when there is no referrer.
        val searchTerms = download.referrerUrl?.let { referrer ->
            referrer.extractSearchTerms(
                ContextHolder2.containerHolder(downloadManager.context).state.search.searchEngines,
                false,
            )?.second
        }
        // The selected tab's entry wins; if it has none, the selected tab's parent tab entry
        // is tried.
        val searchQueryMap = (
            ContextHolder2.containerHolder(downloadManager.context).state.selectedTabId?.let {
                // Example: if the selected tab has no entry but its parent has one, the parent's
                // pair is used. If neither has one, the pair is null.
                AppInstance.searchQueryMap()[it]
            } ?: ContextHolder2.containerHolder(downloadManager.context).state.selectedTab?.let {
                it.parentId?.let { searchSession ->
                    AppInstance.searchQueryMap()[searchSession]
                }
            }
        )
        val searchEngineName = searchQueryMap?.second
        // The pair's first part is the download source, which falls back to OTHER when no pair was
        // found. Its second part is the engine name.
        val downloadSource = searchQueryMap?.first ?: AppAnalytics.DownloadSource.OTHER
        downloadManager.logger.debug(
            "【download】download:${download}, cookie:${""}, searchTerms:${searchTerms}, searchQueryMap:${searchQueryMap}",
            null,
        )
        var result: String? = null
        // Only URLs the manager accepts are turned into a job. For any other URL, result stays
        // null.
        if (downloadManager.canDownload(download.url)) {
            // Requests without a file name fall back to Browser_Unknown_ plus the id; for example,
            // id abc becomes Browser_Unknown_abc before it is made unique.
            val uniqueFileName = makeUniqueFileName(download.fileName ?: "Browser_Unknown_${download.id}", AppInstance.context())
            val realName = BrowserDownloadManager.downloadDir().availableFileName(uniqueFileName)
            // The path is the download directory, a separator, and the name that is still free
            // there.
            val path =
                "${BrowserDownloadManager.downloadDir().getPath()}${File.separatorChar}$realName"
            val downloadJob = DownloadEntity(
                id = download.id,
                url = download.url,
                name = realName,
                path = path,
                contentType = download.contentType,
                DownloadStatus.ACTIVE,
                userAgent = download.userAgent,
                size = download.contentLength ?: 0,
                null,
                destinationDir = download.destinationDirectory,
                0,
                referrer = download.referrerUrl,
                searchTerms = searchTerms,
                searchEngineName = searchEngineName,
                downloadSource = downloadSource.value,
                scene = AppAnalytics.currentScene,
            )
            // Whatever enqueue returns is the result of downloadBySys.
            result = downloadManager.enqueue(downloadJob, "")
        }
        return result
    }
}

package mozilla.components.feature.downloads

import android.widget.Toast
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.download.BrowserDownloadManager
import com.talvono.browser.oversea.components.download.makeUniqueFileName
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import contexts.ContextHolder2
import files.availableFileName
import info.AppInfo
import java.io.File
import mozilla.components.browser.state.state.content.DownloadState
import app.actions2.NegativeActionCallback
import app.actions2.PositiveActionCallback
import search.extractSearchTerms
import selectors.SessionUtils
import state.ContextMenuSession
import streams.ExtensionCallback
import app.common.ToastHelper
import app.common.ViewUtils

internal class DownloadStateCollector(
    private val feature: DownloadsFeature,
) : ExtensionCallback<ContextMenuSession> {
    /**
     * Runs only when the download value changed. States without a download return early and leave
     * currentTab untouched.
     */
    override suspend fun emit(value: ContextMenuSession) {
        val download = value.content().download ?: return
        // Recorded before branching, so a host change while the dialog is open can still drop the
        // download.
        feature.currentTab = value
        // When download.j is set the download starts at once; otherwise the dialog callbacks
        // decide.
        if (download.j) {
            feature.useCases.b(value.id(), download.k)
            // Null means canDownload refused the URL. The toast appears only on this path, not
            // after confirming in the dialog.
            if (downloadBySys(download) == null) {
                ToastHelper.show(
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
                    feature.useCases.b(value.id(), download.k)
                    downloadBySys(download)
                },
                NegativeActionCallback {
                    feature.useCases.a(value.id(), download.k)
                    // Cleared so a later host change does not call useCases.a a second time.
                    feature.currentTab = null
                },
            )
        }
    }

    // Hands the download to the app's own download manager; returns null when it was not started.
    private fun downloadBySys(download: DownloadState): String? {
        val downloadManager = feature.downloadManager
        // Search terms are looked up only when a referrer is present.
        val searchTerms = download.i?.let { referrer ->
            referrer.extractSearchTerms(
                ViewUtils.searchEngines(ContextHolder2.containerHolder(downloadManager.context).state.search),
                false,
            )?.second
        }
        // The selected tab's entry wins; if it has none, the selected session's sourceTabId entry
        // is tried.
        val searchQueryMap = (
            ContextHolder2.containerHolder(downloadManager.context).state.selectedTabId?.let {
                AppInstance.searchQueryMap()[it]
            } ?: SessionUtils.selectedSession(ContextHolder2.containerHolder(downloadManager.context).state)?.let {
                it.sourceTabId?.let { searchSession ->
                    AppInstance.searchQueryMap()[searchSession]
                }
            }
        )
        val searchEngineName = searchQueryMap?.second
        // Falls back to OTHER when neither lookup finds an entry.
        val downloadSource = searchQueryMap?.first ?: AppAnalytics.DownloadSource.OTHER
        downloadManager.logger.debug(
            "【download】download:${download}, cookie:${""}, searchTerms:${searchTerms}, searchQueryMap:${searchQueryMap}",
            null,
        )
        var result: String? = null
        if (downloadManager.canDownload(download.a)) {
            // A null name falls back to "Browser_Unknown_" plus the id, e.g. id 7 gives
            // "Browser_Unknown_7".
            val uniqueFileName = makeUniqueFileName(download.b ?: "Browser_Unknown_${download.k}", AppInstance.context())
            val realName = BrowserDownloadManager.downloadDir().availableFileName(uniqueFileName)
            // Directory path, separator, then the final name, e.g. "<dir>/report.pdf".
            val path =
                "${BrowserDownloadManager.downloadDir().getPath()}${File.separatorChar}$realName"
            val downloadJob = DownloadEntity(
                id = download.k,
                url = download.a,
                name = realName,
                path = path,
                contentType = download.c,
                DownloadStatus.ACTIVE,
                userAgent = download.e,
                size = download.d ?: 0,
                null,
                destinationDir = download.n,
                0,
                referrer = download.i,
                searchTerms = searchTerms,
                searchEngineName = searchEngineName,
                downloadSource = downloadSource.value,
                scene = AppAnalytics.currentScene,
            )
            // result stays null when canDownload is false; otherwise it holds what enqueue
            // returns.
            result = downloadManager.enqueue(downloadJob, "")
        }
        return result
    }
}

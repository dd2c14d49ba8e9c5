package mozilla.components.feature.downloads

import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.state.SessionState

// Remove reference to tab when it has been navigated.
internal class TabStateCollector(private val feature: DownloadsFeature) : FlowCollector<SessionState> {
    /**
     * Does nothing until a tab with a URL has been recorded; then compares the hosts of the old
     * and new URL.
     */
    override suspend fun emit(value: SessionState) {
        feature.currentTab?.content?.url?.let { currentUrl ->
            val newUrl = value.content.url
            // A malformed URL counts as different, so the pending download is dropped rather than
            // kept.
            val areHostsDifferent = try {
                URL(currentUrl).host != URL(newUrl).host
            } catch (e: MalformedURLException) {
                // Assume we are navigating to something else.
                true
            }
            if (areHostsDifferent) {
                removeAndCompleteDownloadIfNeeded(feature)
            }
        }
    }

    private fun removeAndCompleteDownloadIfNeeded(feature: DownloadsFeature) {
        // currentTab is cleared only when it still holds a download.
        feature.currentTab?.let { currentTab ->
            currentTab.content.download?.let { download ->
                val downloadUseCase = feature.useCases.cancelDownloadRequest
                downloadUseCase(currentTab.id, download.id)
                feature.currentTab = null
            }
        }
    }
}

package mozilla.components.feature.downloads

import java.net.MalformedURLException
import mozilla.components.support.ktx.kotlin.StringKt
import state.ContextMenuSession
import streams.ExtensionCallback

// Remove reference to tab when it has been navigated.
internal class TabStateCollector(private val feature: DownloadsFeature) : ExtensionCallback<ContextMenuSession> {
    /**
     * Does nothing until a tab with a URL has been recorded; then compares StringKt.d of the old
     * and new URL.
     */
    override suspend fun emit(value: ContextMenuSession) {
        feature.currentTab?.content()?.url?.let { currentUrl ->
            val newUrl = value.content().url
            // A malformed URL counts as different, so the pending download is dropped rather than
            // kept.
            val areHostsDifferent = try {
                StringKt.d(currentUrl) != StringKt.d(newUrl)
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
            currentTab.content().download?.let { download ->
                val downloadUseCase = feature.useCases.a
                downloadUseCase(currentTab.id(), download.k)
                feature.currentTab = null
            }
        }
    }
}

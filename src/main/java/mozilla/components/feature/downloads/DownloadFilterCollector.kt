package mozilla.components.feature.downloads

import selectors.SessionUtils
import state.BrowserStateItem
import state.ContextMenuSession
import streams.ExtensionCallback

internal class DownloadFilterCollector(
    private val collector: ExtensionCallback<ContextMenuSession>,
    private val feature: DownloadsFeature,
) : ExtensionCallback<BrowserStateItem> {
    /**
     * Same tab lookup as TabFilterCollector; states where the tab is missing never reach the
     * download collector.
     */
    override suspend fun emit(value: BrowserStateItem) {
        SessionUtils.findSession(value, feature.tabId)?.let { tab ->
            collector.emit(tab)
        }
    }
}

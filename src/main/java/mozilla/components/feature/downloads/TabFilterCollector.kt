package mozilla.components.feature.downloads

import selectors.SessionUtils
import state.BrowserStateItem
import state.ContextMenuSession
import streams.ExtensionCallback

internal class TabFilterCollector(
    private val collector: ExtensionCallback<ContextMenuSession>,
    private val feature: DownloadsFeature,
) : ExtensionCallback<BrowserStateItem> {
    /**
     * States lacking the tab emit nothing; collection resumes once the tab reappears.
     */
    override suspend fun emit(value: BrowserStateItem) {
        SessionUtils.findSession(value, feature.tabId)?.let { tab ->
            collector.emit(tab)
        }
    }
}

/*
 * Looks up the feature's tab in each store state and passes it on to the URL pipeline. States
 * where the lookup returns null emit nothing, so only tab states reach the host comparison.
 */
package mozilla.components.feature.downloads

import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.SessionState

internal class TabFilterCollector(
    private val collector: FlowCollector<SessionState>,
    private val feature: DownloadsFeature,
) : FlowCollector<BrowserState> {
    override suspend fun emit(value: BrowserState) {
        value.findTabOrCustomTabOrSelectedTab(feature.tabId)?.let { tab ->
            collector.emit(tab)
        }
    }
}

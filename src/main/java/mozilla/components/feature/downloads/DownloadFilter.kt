package mozilla.components.feature.downloads

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.SessionState

/**
 * Maps every store state to the feature's tab, skipping states in which no such tab is found.
 */
internal class DownloadFilter(
    private val flow: Flow<BrowserState>,
    private val feature: DownloadsFeature,
) : Flow<SessionState> {
    /**
     * Wraps the collector per collect call, so each collection filters the store's states
     * independently, in upstream order.
     */
    override suspend fun collect(collector: FlowCollector<SessionState>) {
        flow
            .collect(
                DownloadFilterCollector(
                    collector,
                    feature,
                ),
            )
    }
}

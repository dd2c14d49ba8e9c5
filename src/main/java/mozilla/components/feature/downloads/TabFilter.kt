package mozilla.components.feature.downloads

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.SessionState

// Maps every store state to the feature's tab, skipping states in which no such tab is found
internal class TabFilter(
    private val flow: Flow<BrowserState>,
    private val feature: DownloadsFeature,
) : Flow<SessionState> {
    /**
     * Each collect wraps the given collector anew, so filtering follows the upstream order and
     * needs no shared state.
     */
    override suspend fun collect(collector: FlowCollector<SessionState>) {
        flow
            .collect(
                TabFilterCollector(
                    collector,
                    feature,
                ),
            )
    }
}

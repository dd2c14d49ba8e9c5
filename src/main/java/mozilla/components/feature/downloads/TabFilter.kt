package mozilla.components.feature.downloads

import state.BrowserStateItem
import state.ContextMenuSession
import streams.ExtensionCallback
import streams.ValueStream

// Maps every store state to the feature's tab, skipping states in which no such tab is found
internal class TabFilter(
    private val flow: ValueStream<BrowserStateItem>,
    private val feature: DownloadsFeature,
) : ValueStream<ContextMenuSession> {
    /**
     * Each collect wraps the given collector anew, so filtering follows the upstream order and
     * needs no shared state.
     */
    override suspend fun collect(collector: ExtensionCallback<ContextMenuSession>) {
        flow
            .collect(
                TabFilterCollector(
                    collector,
                    feature,
                ),
            )
    }
}

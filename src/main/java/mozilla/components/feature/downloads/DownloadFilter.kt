package mozilla.components.feature.downloads

import state.BrowserStateItem
import state.ContextMenuSession
import streams.ExtensionCallback
import streams.ValueStream

/**
 * Maps every store state to the feature's tab, skipping states in which no such tab is found.
 */
internal class DownloadFilter(
    private val flow: ValueStream<BrowserStateItem>,
    private val feature: DownloadsFeature,
) : ValueStream<ContextMenuSession> {
    /**
     * Wraps the collector per collect call, so each collection filters the store's states
     * independently, in upstream order.
     */
    override suspend fun collect(collector: ExtensionCallback<ContextMenuSession>) {
        flow
            .collect(
                DownloadFilterCollector(
                    collector,
                    feature,
                ),
            )
    }
}

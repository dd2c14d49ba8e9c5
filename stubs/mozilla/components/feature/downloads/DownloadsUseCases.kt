// Stand-in for Mozilla Android Components feature-downloads: mozilla.components.feature.downloads.DownloadsUseCases.
package mozilla.components.feature.downloads

import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.store.BrowserStore

/** Use cases that answer a tab's pending download. */
class DownloadsUseCases(store: BrowserStore) {

    /** Drops the tab's download request (the user declined it). */
    class CancelDownloadRequestUseCase(private val store: BrowserStore) {
        operator fun invoke(tabId: String, downloadId: String) {
            store.dispatch(ContentAction.CancelDownloadAction(tabId, downloadId))
        }
    }

    /** Marks the tab's download as taken over (the download starts). */
    class ConsumeDownloadUseCase(private val store: BrowserStore) {
        operator fun invoke(tabId: String, downloadId: String) {
            store.dispatch(ContentAction.ConsumeDownloadAction(tabId, downloadId))
        }
    }

    val cancelDownloadRequest = CancelDownloadRequestUseCase(store)
    val consumeDownload = ConsumeDownloadUseCase(store)
}

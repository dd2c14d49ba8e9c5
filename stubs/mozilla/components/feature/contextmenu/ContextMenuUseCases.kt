// Stand-in for Mozilla Android Components feature-contextmenu: mozilla.components.feature.contextmenu.ContextMenuUseCases.
package mozilla.components.feature.contextmenu

import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.ShareResourceAction
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.state.content.ShareResourceState
import mozilla.components.browser.state.store.BrowserStore

/** Use cases of the long-press menu. */
class ContextMenuUseCases(store: BrowserStore) {

    /** Marks the tab's hit result as handled. */
    class ConsumeHitResultUseCase(private val store: BrowserStore) {
        operator fun invoke(tabId: String) {
            store.dispatch(ContentAction.ConsumeHitResultAction(tabId))
        }
    }

    /** Starts a download (of a link or image) in the tab, as if the page had started it. */
    class InjectDownloadUseCase(private val store: BrowserStore) {
        operator fun invoke(tabId: String, download: DownloadState) {
            store.dispatch(ContentAction.UpdateDownloadAction(tabId, download))
        }
    }

    /** Starts sharing a resource of the tab. */
    class InjectShareUseCase(private val store: BrowserStore) {
        operator fun invoke(tabId: String, shareResource: ShareResourceState) {
            store.dispatch(ShareResourceAction.AddShareAction(tabId, shareResource))
        }
    }

    val consumeHitResult = ConsumeHitResultUseCase(store)
    val injectDownload = InjectDownloadUseCase(store)
    val injectShare = InjectShareUseCase(store)
}

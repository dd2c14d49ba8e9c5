package com.talvono.browser.oversea.library.history

import kotlinx.coroutines.CoroutineScope
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.storage.HistoryStorage

/**
 * What the history screen's controller works with: the screen's store, the browser store, the
 * history storage, the screen's scope, and the screen's own steps.
 */
class HistoryInteractor(
    val dispatcher: HistoryStore,
    val jobs: BrowserStore,
    private val storageLazy: Lazy<HistoryStorage>,
    val scope: CoroutineScope,
    val openToBrowser: (History) -> Unit,
    val displayDeleteTimeRange: () -> Unit,
    val onTimeFrameDeleted: () -> Unit,
    val invalidateOptionsMenu: () -> Unit,
    val deleteSnackbar: (Set<History>) -> Unit,
    val openSearch: () -> Unit,
) {
    /** The history storage, built on first use. */
    val storage: HistoryStorage get() = storageLazy.value
}

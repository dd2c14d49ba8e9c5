/*
 * When invoked as a suspend block, dispatches UpdateClipboardHasUrl with the stored flag and raw
 * query to the fragment's mStore; the scope argument is not used.
 */
package com.talvono.browser.oversea.search

import kotlinx.coroutines.CoroutineScope

class ClipboardStateUpdate(
    private val fragment: BrowserSearchFragment,
    private val hasUrl: Boolean,
    private val rawQuery: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mStore.dispatch(
            SearchFragmentAction.UpdateClipboardHasUrl(
                hasUrl,
                rawQuery
            )
        )
    }
}

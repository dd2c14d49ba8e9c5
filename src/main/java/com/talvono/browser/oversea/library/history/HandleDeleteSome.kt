/*
 * Deletes stored visits for each selected entry's URL, bracketed by Deleting and Deleted actions
 * on the dispatcher.
 */
package com.talvono.browser.oversea.library.history

internal suspend fun handleDeleteSome(controller: HistoryInteractor, histories: Set<History>) {
    controller.dispatcher.dispatch(HistoryFragmentAction.Deleting)
    histories.forEach { (_, url) ->
        controller.storage.deleteVisitsFor(url)
    }
    controller.dispatcher.dispatch(HistoryFragmentAction.Deleted)
}

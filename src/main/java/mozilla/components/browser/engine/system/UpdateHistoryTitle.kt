package mozilla.components.browser.engine.system

import mozilla.components.concept.storage.PageObservation
import mozilla.components.feature.session.HistoryDelegate

/**
 * Stores the new title for the URL through a PageObservation.
 */
internal suspend fun HistoryDelegate.updateHistoryTitle(url: String, title: String) =
    historyStorage.value.recordObservation(url, PageObservation(title))

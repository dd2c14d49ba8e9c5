package mozilla.components.browser.engine.system

import extension.ExtensionHandler
import history.TitleObservation

/**
 * Stores the new title for the URL through a TitleObservation.
 */
internal suspend fun ExtensionHandler.updateHistoryTitle(url: String, title: String) =
    historyStorage.value.updateTitle(url, TitleObservation(title, 2))

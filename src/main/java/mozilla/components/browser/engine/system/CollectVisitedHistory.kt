/*
 * Reads the visited URLs from history storage and hands them to the WebView callback as an array.
 */
package mozilla.components.browser.engine.system

import android.webkit.ValueCallback
import mozilla.components.feature.session.HistoryDelegate

internal suspend fun HistoryDelegate.collectVisitedHistory(callback: ValueCallback<Array<String>>) =
    callback.onReceiveValue(historyStorage.value.getVisited().toTypedArray())

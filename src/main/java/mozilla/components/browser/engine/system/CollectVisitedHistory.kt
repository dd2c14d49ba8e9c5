package mozilla.components.browser.engine.system

import android.webkit.ValueCallback
import extension.ExtensionHandler

/**
 * An empty history still reaches the callback, as an empty array.
 */
internal suspend fun ExtensionHandler.collectVisitedHistory(callback: ValueCallback<Array<String>>) =
    callback.onReceiveValue(historyStorage.value.getVisitedUrls().toTypedArray())

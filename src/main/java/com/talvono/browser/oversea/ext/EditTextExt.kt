/*
 * Feeds an EditText's text into a producer channel by attaching a FlowTextWatcher, tagging the
 * view and logging the timeout.
 */
package com.talvono.browser.oversea.ext

import android.widget.EditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import mozilla.components.support.base.log.logger.Logger as AppLogger

internal suspend fun ProducerScope<String?>.watchText(editText: EditText, timeoutMillis: Long) {
    val textWatcher = FlowTextWatcher(this)
    editText.addTextChangedListener(textWatcher)
    editText.tag = "BrowserSearchView"
    AppLogger.info("textWatcherFlow timeoutMillis:$timeoutMillis, tag:BrowserSearchView", null)
    // Suspends until the channel closes or its collector cancels, then detaches the watcher so
    // edits stop being sent.
    awaitClose {
        editText.removeTextChangedListener(textWatcher)
    }
}

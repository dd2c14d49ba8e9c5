/*
 * Pushes the text after each edit into a channel as a string; the other two callbacks do nothing.
 */
package com.talvono.browser.oversea.ext

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.SendChannel

class FlowTextWatcher(private val sender: SendChannel<String?>): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No implementation needed
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No implementation needed
    }

    override fun afterTextChanged(s: Editable?) {
        // trySend never suspends, so a full or closed channel drops the text; a null Editable
        // sends null.
        sender.trySend(s?.toString())
    }
}

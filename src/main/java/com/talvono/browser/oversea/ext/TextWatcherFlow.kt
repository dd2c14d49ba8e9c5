package com.talvono.browser.oversea.ext

import android.widget.EditText
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce

/**
 * The texts of [editText] after each change, as a flow; a change followed by another within
 * [timeoutMillis] is dropped (0 passes every change). The watcher is removed when collection ends.
 */
@OptIn(FlowPreview::class)
fun textWatcherFlow(editText: EditText, timeoutMillis: Long): Flow<String?> =
    callbackFlow { watchText(editText, timeoutMillis) }.debounce(timeoutMillis)

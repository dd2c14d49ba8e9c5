/*
 * Receives each value from the search view's text flow while the view is attached. It shows or
 * hides the clear icon and marks the first non-blank text as user input. Every other non-null
 * value reports a search-input analytics event. It then passes the trimmed text to the view's
 * interactor and then to its onTextChanged.
 */
package com.talvono.browser.oversea.view

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import com.talvono.browser.oversea.utils.analytics.AppAnalytics

class TextWatcherFlowCollector(private val view: BrowserSearchView) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value is allowed, but a non-string value would throw a ClassCastException.
        val text = value as String?
        view.logger.debug("onAttachedToWindow textWatcherFlow text:$text", null)
        view.binding.clearIcon.visibility =
            if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (text != null) {
            val finalText: String = text.trim()
            // The first non-blank text only sets the flag. Blank text before it, and every
            // emission after it, report analytics instead.
            if (!view.hasUserInput && !finalText.isBlank()) {
                view.hasUserInput = true
            } else {
                AppAnalytics.onSearchTextInput()
            }
            view.logger.debug(
                "onAttachedToWindow onTextChanged text:$finalText",
                null
            )
            // The interactor is told first, then onTextChanged, with the same trimmed text.
            view.interactor?.onTextChanged(finalText)
            view.onTextChanged?.invoke(finalText)
        }
        return Unit
    }

}

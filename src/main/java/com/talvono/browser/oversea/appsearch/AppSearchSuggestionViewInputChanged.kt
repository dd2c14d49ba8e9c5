/*
 * Forwards the new input text unchanged to the view's process routine.
 */
package com.talvono.browser.oversea.appsearch

internal suspend fun AppSearchSuggestionView.runInputChanged(present: String) {
    process(present)
}

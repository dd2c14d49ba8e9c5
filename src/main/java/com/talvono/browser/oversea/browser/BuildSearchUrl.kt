package com.talvono.browser.oversea.browser

import app.di.ContextHolder2
import app.history.util.BrowserUtils
import app.settings.provider.SearchEngineUtilsKt
import android.content.Context
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.searchEngines

/**
 * The text that stands for [session]'s page [url]: with [check], the terms the session was
 * searched for while it is one of [tabs]; otherwise what the search engines of the store of
 * [context] read from the url (see SearchEngineUtilsKt.resolveQuery).
 */
internal fun BrowserUtils.buildSearchUrl(
    session: SessionState,
    context: Context,
    url: String,
    tabs: ArrayList<*>,
    searchQuery: String,
    searchQueryWithSuffix: String,
    check: Boolean,
): String {
    val terms = session.content.searchTerms
    if (check && terms.isNotBlank() && tabs.contains(session)) return terms
    val engines = ArrayList(ContextHolder2.getStore(context).state.search.searchEngines)
    return SearchEngineUtilsKt.resolveQuery(context, url, engines, null, searchQuery, searchQueryWithSuffix)
}

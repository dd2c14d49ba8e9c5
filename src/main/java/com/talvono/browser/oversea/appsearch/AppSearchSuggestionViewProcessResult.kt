/*
 * Applies the search configs from a keyword search result to the context, then fills two
 * caller-supplied refs with strings resolved from those configs.
 */
package com.talvono.browser.oversea.appsearch

import com.talvono.browser.oversea.base.data.DataResult
import com.talvono.browser.oversea.base.data.model.AppData
import com.talvono.browser.oversea.base.data.model.BrowserResponse
import com.talvono.browser.oversea.base.data.model.SearchAppsByKeywordData
import app.search.applySearchAppConfigs
import kotlin.jvm.internal.Ref

internal suspend fun AppSearchSuggestionView.handleSearchResult(
    result: DataResult<BrowserResponse<SearchAppsByKeywordData>>,
    noResultGuideSet: Ref.ObjectRef<String?>,
    noResultHeaderSet:  Ref.ObjectRef<String?>,
    appList: List<AppData>
) {
    // The cast throws for an Error result, so only a Success may be passed. A Success with null
    // data or null configs returns early and leaves both refs untouched.
    val searchAppConfigs = (result as DataResult.Success)
        .data.data?.searchAppConfigs ?: return
    applySearchAppConfigs(context, searchAppConfigs)
    noResultGuideSet.element = resolveString(
        searchAppConfigs = searchAppConfigs,
        id = "app_search_no_result_header"
    )
    // Example: with two apps the ref gets the has-result text, and with an empty list it gets the
    // no-result text.
    noResultHeaderSet.element = if (appList.isNotEmpty()) {
        resolveString(
            searchAppConfigs = searchAppConfigs,
            id = "app_search_has_result_more_desc"
        )
    } else {
        resolveString(
            searchAppConfigs = searchAppConfigs,
            id = "app_search_no_result_more_desc"
        )
    }
}

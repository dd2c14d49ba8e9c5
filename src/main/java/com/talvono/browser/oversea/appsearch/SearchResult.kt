/*
 * Represents the outcome of an app search as a closed set of cases, so a `when` over it can be
 * exhaustive without an else branch.
 */
package com.talvono.browser.oversea.appsearch

import com.talvono.browser.oversea.base.data.model.AppData

sealed class SearchResult {
    object Failure : SearchResult()
    data class RecommendApp(
            val app: AppData
    ) : SearchResult()
    /**
     * Unlike RecommendApp, this case also carries a URL alongside the app.
     */
    data class ThirdSite(
            val app: AppData,
            val url: String
    ) : SearchResult()
    object Empty : SearchResult()
    object BusinessError : SearchResult()
}

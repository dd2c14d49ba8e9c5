/*
 * Looks up recommended apps by package name and posts the outcome to the view model's
 * searchResult. The outcome is an Event pairing a SearchResult with any search app configs. A
 * data-source error gives Failure with no configs, while a successful response is classified from
 * its first recommended app.
 */
package com.talvono.browser.oversea.appsearch

import com.talvono.browser.oversea.base.data.DataResult
import app.common.Event
import app.appsearch.RecommendAppSearchUiModel
import app.appsearch.RecommendAppSearchViewModel

internal class SearchRecommendAppRoutine(
    val viewModel: RecommendAppSearchViewModel,
    val packageName: String,
    val referer: String?
) {

    suspend operator fun invoke() {
        // A null referer is sent as an empty string.
        when (val searchAppConfigResult = viewModel.getDataSource().searchRecommendAppsByPkg(packageName, referer ?: "")) {
            is DataResult.Error -> {
                viewModel.searchResult.value = RecommendAppSearchUiModel(Event(SearchResult.Failure to null))
            }
            is DataResult.Success -> {
                val response = searchAppConfigResult.data
                val appData = response.data?.recommendAppList?.firstOrNull()
                val thirdUrl = appData?.thirdDetailUrl
                // Checks run in order. An unsuccessful response or a missing app gives
                // BusinessError. Next, an app passing isFSource with a non-blank detailUrl wins
                // over its thirdDetailUrl. Failing that, a non-blank thirdDetailUrl gives
                // ThirdSite, and anything left is Empty.
                val searchResult: SearchResult = when {
                    !response.isSuccessful || appData == null -> SearchResult.BusinessError
                    appData.isFSource() && !appData.detailUrl.isBlank() -> SearchResult.RecommendApp(appData)
                    !thirdUrl.isNullOrBlank() -> SearchResult.ThirdSite(appData, thirdUrl)
                    else -> SearchResult.Empty
                }
                viewModel.searchResult.value = RecommendAppSearchUiModel(Event(searchResult to response.data?.searchAppConfigs))
            }
            else -> {}
        }
    }

}

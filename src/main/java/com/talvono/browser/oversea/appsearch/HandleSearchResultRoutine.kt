/*
 * Applies the search app configs, marks the recommend search as handled, then acts on a single
 * search result. A recommended app opens its detail page and a third site opens its own URL, both
 * through the fragment's updateSessionAndDownload. An empty or failed result instead opens the
 * global search dialog with the original query and start point.
 */
package com.talvono.browser.oversea.appsearch

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.data.model.KV
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import app.search.applySearchAppConfigs

internal class HandleSearchResultRoutine(
    val fragment: RecommendAppSearchFragment,
    val list: List<KV>,
    val result: SearchResult
) {

    suspend operator fun invoke() {
        applySearchAppConfigs(fragment.requireContext(), list)
        AppInstance.setRecommendSearchHandled(true)
        fragment.logger.debug("handleSearchResult result:$result")

        when (val app = result) {
            is SearchResult.RecommendApp -> {
                // Appends the current epoch milliseconds as a ts parameter joined with '&', so
                // each opened detail URL carries a fresh value.
                val url = app.app.detailUrl + "&ts=" + System.currentTimeMillis()
                fragment.updateSessionAndDownload(AppAnalytics.DownloadSource.RECOMMEND_DETAIL, app.app, url)
            }
            is SearchResult.ThirdSite -> {
                val source = AppAnalytics.DownloadSource.RECOMMEND_THIRD_SITE
                fragment.updateSessionAndDownload(source, app.app, app.url)
            }
            is SearchResult.Empty,
            SearchResult.BusinessError,
            SearchResult.Failure -> {
                val searchQuery = fragment.searchArgs.searchQuery
                val args = fragment.searchArgs
                val navController = fragment.findNavController()
                val bundle = Bundle()
                // The dialog gets the same query and "from" value this screen was opened with, so
                // the search continues from the same start point.
                bundle.putString("searchQuery", searchQuery)
                bundle.putInt("from", args.from)
                navController.navigate(R.id.action_global_search_dialog, bundle, null)
            }
        }
    }

}

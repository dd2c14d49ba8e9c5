package com.talvono.browser.oversea.appsearch

import androidx.lifecycle.viewModelScope
import app.appsearch.RecommendAppSearchViewModel
import kotlinx.coroutines.launch

/**
 * Starts the lookup of the recommended app for the package in the view model's scope; the outcome
 * arrives on searchResult.
 */
internal fun RecommendAppSearchViewModel.searchRecommendApp(packageName: String, referer: String?) {
    viewModelScope.launch {
        SearchRecommendAppRoutine(this@searchRecommendApp, packageName, referer)()
    }
}

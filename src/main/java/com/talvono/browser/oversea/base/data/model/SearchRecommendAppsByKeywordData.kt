/*
 * Recommendation search result with an optional recommended app list and optional KV configs,
 * serialized by Moshi.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SearchRecommendAppsByKeywordData(
    val recommendAppList: List<AppData>?,
    val searchAppConfigs: List<KV>?
)

/*
 * Search result with an optional app list, keyed appList in JSON, and optional KV configs.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SearchAppsByKeywordData(
    @Json(name = "appList")
    val list: List<AppData>?,
    val searchAppConfigs: List<KV>?
)

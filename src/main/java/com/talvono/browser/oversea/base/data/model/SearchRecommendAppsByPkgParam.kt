/*
 * Request body with a required package name, sent under the JSON key pkg, and an optional referer.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SearchRecommendAppsByPkgParam(
    @Json(name = "pkg") val packageName: String,
    val referer: String?,
) {
    /**
     * Known referer values; the field itself accepts any string or null.
     */
    companion object {
        const val REFERER_AG = "ag"
        const val REFERER_DROI_TONG = "zyt"
    }
}

/*
 * Search request carrying a keyword, sent as the JSON key words, and an optional referer.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SearchAppsByKeywordParam(
    @Json(name = "words")
    val keyword: String,
    val referer: String?,
) {

  /**
   * Candidate strings for the referer field, which itself accepts any string or null.
   */
  companion object {
    const val REFERER_DROI_TONG = "zyt"
    const val REFERER_AG = "ag"
  }
}

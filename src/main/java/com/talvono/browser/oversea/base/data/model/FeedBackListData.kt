/*
 * Holds a list of FeedBackInfo entries plus count and hasMore values, both kept as strings.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FeedBackListData(
    val list: List<FeedBackInfo>,
    val count: String,
    val hasMore: String
)

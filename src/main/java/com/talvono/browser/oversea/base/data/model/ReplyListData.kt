/*
 * Holds a FeedBackInfo, a nullable list of ReplyInfoData, and hasMore and count as strings.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ReplyListData(
        val feedbackInfo: FeedBackInfo,
        val list: List<ReplyInfoData>?,
        val hasMore: String,
        val count: String
)

/*
 * Holds one feedback entry and its optional list of replies. @JsonClass pairs it with
 * FeedBackInfoJsonAdapter, and @Keep protects it from shrinking.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonClass
import androidx.annotation.Keep

@Keep
@JsonClass(generateAdapter = true)
data class FeedBackInfo(
    val id: String,
    val contact: String,
    val content: String,
    val createTime: Long,
    val modifyTime: Long,
    val hasNewReply: Int,
    val category: String,
    val replies: List<ReplyInfoData>?,
)

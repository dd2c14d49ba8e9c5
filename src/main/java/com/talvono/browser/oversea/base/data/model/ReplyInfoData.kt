/*
 * Holds one reply with id, content, an Int isAdmin, a Long createTime, objectType and objectId,
 * all required.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ReplyInfoData(
        val id: String,
        val content: String,
        val isAdmin: Int,
        val createTime:Long,
        val objectType: String,
        val objectId: String
)

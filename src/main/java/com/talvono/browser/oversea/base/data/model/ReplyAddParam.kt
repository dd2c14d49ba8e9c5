/*
 * Holds a required feedbackId and an optional replyContent that defaults to null.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ReplyAddParam(
        val feedbackId: String,
        val replyContent: String? = null
)

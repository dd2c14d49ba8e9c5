/*
 * Carries an id plus page and limit values, serialized to JSON by Moshi.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ReplyListParam(
    val id: String,
    val page: Int,
    val limit: Int,
)

/*
 * Request body with required content and optional appName and category, both null when omitted.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FeedbackCreateParam(
    val appName: String? = null,
    val category: String? = null,
    val content: String
)

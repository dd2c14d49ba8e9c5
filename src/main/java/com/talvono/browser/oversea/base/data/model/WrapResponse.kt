/*
 * Holds one required string, body, read from a JSON object.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WrapResponse(
    val body: String,
)

/*
 * Response holding a filename and a url, both required non-null strings.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GetUploadUrlResponse(
    val filename: String,
    val url: String
)

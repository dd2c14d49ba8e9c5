/*
 * Request body carrying a single required filename string.
 */
package com.talvono.browser.oversea.base.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GetUploadUrlParam(
    val filename: String
)

/*
 * Moshi model holding the Referer, User-Agent and Cookie request header values, each read from its
 * exact HTTP header name in JSON.
 */
package com.talvono.browser.oversea.browser.ext

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Headers(
    @Json(name = "Referer") val referer: String?,
    @Json(name = "User-Agent") val userAgent: String?,
    @Json(name = "Cookie") val cookie: String?
)

package com.talvono.browser.oversea.browser.ext

import annotations.KeepModel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON keys are the exact HTTP header names; each header may be absent.
 */
@JsonClass(generateAdapter = true)
@KeepModel
data class Headers(
    @Json(name = "Referer") val referer: String?,
    @Json(name = "User-Agent") val userAgent: String?,
    @Json(name = "Cookie") val cookie: String?
)

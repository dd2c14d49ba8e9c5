/*
 * Moshi model for a download URL comparison; every field is nullable, so any key missing from the
 * JSON decodes to null.
 */
package com.talvono.browser.oversea.browser.ext

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JSDownloadUrlCompareResult(
    val isMatch: Boolean?,
    val webDownloadUrl: String?,
    val reason: String?,
    val redirectInjection: Boolean?,
    val skipDownloadUrlMatch: Boolean?
)

/*
 * Moshi model reporting whether a script injection succeeded, plus an optional script URL.
 */
package com.talvono.browser.oversea.browser.ext

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JSDownloadAutomationScriptInjectResult(
    val success: Boolean,
    val scriptUrl: String?
)

package com.talvono.browser.oversea.browser.ext

import annotations.KeepModel

import com.squareup.moshi.JsonClass

/**
 * success is required: parsing throws if it is missing or null.
 */
@JsonClass(generateAdapter = true)
@KeepModel
data class JSDownloadAutomationScriptInjectResult(
    val success: Boolean,
    val scriptUrl: String?
)

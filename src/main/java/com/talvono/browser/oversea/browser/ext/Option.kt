package com.talvono.browser.oversea.browser.ext

import annotations.KeepModel

import com.squareup.moshi.JsonClass

/**
 * Both fields are optional; headers is parsed with the Headers adapter.
 */
@JsonClass(generateAdapter = true)
@KeepModel
data class Option(
    val headers: Headers?,
    val method: String?
)

/*
 * Moshi model pairing optional request headers with an optional method string.
 */
package com.talvono.browser.oversea.browser.ext

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Option(
    val headers: Headers?,
    val method: String?
)

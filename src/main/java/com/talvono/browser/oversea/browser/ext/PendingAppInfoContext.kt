/*
 * Moshi model pairing an AppInfo with a timestamp; both are non-null, so decoding fails if either
 * is missing.
 */
package com.talvono.browser.oversea.browser.ext

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PendingAppInfoContext(
    val appInfo: AppInfo,
    val timestamp: Long
)

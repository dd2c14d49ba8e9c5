/*
 * Holds the app to automate, the script download URL and a URL-matching skip flag, serialized
 * through Moshi.
 */
package com.talvono.browser.oversea.browser.ext

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PendingAutomationDownloadContext(
    val pendingDownloadAutomationApp: PendingDownloadAutomationApp,
    val scriptDownloadUrl: String,
    val skipDownloadUrlMatch: Boolean
)

/*
 * Pairs an AppData record with an AppAnalytics.DownloadAutomationSource value, stored as JSON
 * through its Moshi adapter.
 */
package com.talvono.browser.oversea.browser.ext

import androidx.annotation.Keep
import com.talvono.browser.oversea.base.data.model.AppData
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PendingDownloadAutomationApp(
    val appData: AppData,
    val source: AppAnalytics.DownloadAutomationSource
)

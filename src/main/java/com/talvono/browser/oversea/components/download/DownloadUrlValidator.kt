package com.talvono.browser.oversea.components.download

import android.os.Parcelable
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in a Bundle. A null referrerUrl means no Referer header and no
 * referrer cookie fallback.
 */
@Parcelize
data class DownloadUrlValidator(
    val appName: String,
    val packageName: String,
    val downloadUrl: String,
    val iconUrl: String,
    val searchTerms: String,
    val downloadSource: AppAnalytics.DownloadSource,
    val from: AppAnalytics.StartAppSearchFrom,
    val referrerUrl: String?
): Parcelable

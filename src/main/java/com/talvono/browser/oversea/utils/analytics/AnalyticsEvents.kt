package com.talvono.browser.oversea.utils.analytics

/** Plain named events, logged through the app's analytics. */
object AnalyticsEvents {

    @JvmStatic
    fun logEvent(eventId: String) = AppAnalytics.logEvent(eventId)
}

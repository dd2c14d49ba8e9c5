package com.talvono.browser.oversea.utils.analytics

/** Logs [eventId] with [params] through the app's analytics (null values are sent as ""). */
fun trackEvent(eventId: String, params: Map<String, Any?> = emptyMap()) {
    AppAnalytics.logEvent(eventId, params)
}

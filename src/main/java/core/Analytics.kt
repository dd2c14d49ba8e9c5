package core

import com.talvono.browser.oversea.utils.analytics.AppAnalytics

/** The app's analytics, as the screens reach it. */
val analytics: AppAnalytics
    get() = AppAnalytics

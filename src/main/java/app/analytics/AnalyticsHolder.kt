package app.analytics

import com.obtezo.browser.impl.AnalyticsImpl

/**
 * The app's one analytics store and uploader. The application sets it at start, before any event
 * is logged.
 */
object AnalyticsHolder {
    lateinit var analytics: AnalyticsImpl
}

package tracking

import com.talvono.browser.oversea.utils.analytics.AppAnalytics

/** Records that the screen [page] was shown. */
fun AppAnalytics.trackPage(page: String) {
    AppAnalytics.logEvent("page_show", mapOf("page" to page))
}

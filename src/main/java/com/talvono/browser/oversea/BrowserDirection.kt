package com.talvono.browser.oversea

import androidx.annotation.IdRes

/**
 * Where the browser screen is opened from; [fragmentId] is that screen's destination (0 for
 * anywhere), which must be current for the navigation to happen.
 */
enum class BrowserDirection(@IdRes val fragmentId: Int) {
    FromGlobal(0),
    FromHome(R.id.homeFragment),
    FromBrowserSearch(R.id.browserSearchFragment),
    FromHistory(R.id.historyFragment),
    FromQr(R.id.qrFragment),
    FromQrResult(R.id.qrResultFragment),
    FromTorbeTro(R.id.torbeTroFragment),
    FromAppSearch(R.id.appSearchFragment),
    FromRecommendAppSearch(R.id.recommendAppSearchFragment),
}

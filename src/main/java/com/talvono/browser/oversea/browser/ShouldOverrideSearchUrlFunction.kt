/*
 * Asks the fragment's app-intent processor whether a search URL should be overridden; the first
 * use creates the lazy downloadSourceController.
 */
package com.talvono.browser.oversea.browser

import app.browser.callbacks.BrowserAppIntentProcessor

internal class ShouldOverrideSearchUrlFunction(
    private val fragment: BaseBrowserFragment
) : (String) -> Boolean {

    override fun invoke(url: String) = (fragment.downloadSourceController.value as BrowserAppIntentProcessor).shouldOverrideSearchUrl(url)
}

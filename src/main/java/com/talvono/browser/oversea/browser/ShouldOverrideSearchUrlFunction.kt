package com.talvono.browser.oversea.browser

internal class ShouldOverrideSearchUrlFunction(
    private val fragment: BaseBrowserFragment
) : (String) -> Boolean {

    /**
     * The result comes only from downloadSourceController for the given url.
     */
    override fun invoke(url: String) = fragment.downloadSourceController.shouldOverrideSearchUrl(url)
}

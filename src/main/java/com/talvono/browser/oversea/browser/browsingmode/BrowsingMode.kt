/*
 * Two-valued browsing mode with conversions from a private flag; fromBoolean and fromPrivate both
 * map true to Private and false to Normal.
 */
package com.talvono.browser.oversea.browser.browsingmode

/**
 * Normal or private browsing.
 */
enum class BrowsingMode {
    Normal, Private;

    fun isPrivate(): Boolean = this == Private

    companion object {

        @JvmStatic
        fun fromBoolean(isPrivate: Boolean): BrowsingMode = if (isPrivate) Private else Normal

        @JvmStatic
        fun fromPrivate(isPrivate: Boolean): BrowsingMode = fromBoolean(isPrivate)
    }
}

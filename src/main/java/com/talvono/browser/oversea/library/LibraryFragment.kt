package com.talvono.browser.oversea.library

import base.BaseFragment

/**
 * A library screen (history, bookmarks) listing items of type [T].
 */
abstract class LibraryFragment<T> : BaseFragment() {
    /**
     * Whether the screen is a top-level destination, opened from the home screen rather than
     * from another library screen.
     */
    abstract fun isTopLevelDestination(): Boolean
}

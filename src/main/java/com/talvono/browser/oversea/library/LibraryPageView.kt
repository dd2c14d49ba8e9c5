package com.talvono.browser.oversea.library

import android.content.Context
import android.view.ViewGroup

/**
 * The view of a library page (history, bookmarks), built inside the container the page's layout
 * gives it.
 */
abstract class LibraryPageView(val containerView: ViewGroup) {
    val context: Context get() = containerView.context
}

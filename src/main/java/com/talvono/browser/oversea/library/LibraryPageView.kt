package com.talvono.browser.oversea.library

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * The view of a library page (history, bookmarks), built inside the container the page's layout
 * gives it.
 */
abstract class LibraryPageView(val containerView: ViewGroup) {
    val context: Context get() = containerView.context

    /** Normal mode: the screen's title is the page's (e.g. the folder's name). */
    fun setUiForNormalMode(title: String?) {
        (context as? Activity)?.title = title
    }

    /** Selecting mode: the title tells how many items are selected. */
    fun setUiForSelectingMode(title: String?) {
        (context as? Activity)?.title = title
    }
}

package com.talvono.browser.oversea.library.bookmarks

import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.base.view.HintView

/**
 * The views of the bookmark list: the list, the hint shown when the folder is empty, and the
 * loading bar.
 */
class BookmarkBinding(
    @JvmField val bookmarkList: RecyclerView,
    @JvmField val emptyHint: HintView,
    @JvmField val progressBar: ProgressBar
)

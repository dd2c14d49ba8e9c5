/*
 * Holds a FrameLayout root and its LibrarySiteItemView; the public constructor takes views the
 * caller has already created, so there is no inflate or bind.
 */
package com.talvono.browser.oversea.databinding

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.library.LibrarySiteItemView

/**
 * View binding of item_browser_history: one search result row.
 */
class ItemBrowserHistoryBinding(
    @JvmField val root: FrameLayout,
    @JvmField val historyLayout: LibrarySiteItemView
) : ViewBinding {
    override fun getRoot(): FrameLayout = root
}

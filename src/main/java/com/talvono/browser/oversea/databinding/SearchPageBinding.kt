/*
 * Gives typed access to the ten views of the search page. inflate builds the tree from layout
 * search_page and passes it to bind. bind casts the root to LinearLayout and asserts each lookup
 * non-null in field order. Callers then reach every part of the page through the public fields;
 * root is public as well, and getRoot returns the same object.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.search.browserawesomebar.SearchSuggestionView
import com.talvono.browser.oversea.search.suggestion.ClipboardSuggestionView
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView
import com.talvono.browser.oversea.view.BrowserSearchView
import com.talvono.browser.oversea.view.InputEnhanceView
import com.talvono.browser.oversea.view.shortcut.SearchShortcutView

/**
 * View binding of layout search_page: the search input on top, the engine suggestions
 * (contentView) or, before the user edits, the tips (clipboard card, recent visits, keyword
 * history), and the input-enhance bar above the keyboard.
 */
class SearchPageBinding private constructor(
    @JvmField val root: LinearLayout,
    @JvmField val browserView: BrowserSearchView,
    @JvmField val contentView: FrameLayout,
    @JvmField val suggestionView: SearchSuggestionView,
    @JvmField val tipsView: View,
    @JvmField val clipboardView: ClipboardSuggestionView,
    @JvmField val shortcutGroup: View,
    @JvmField val searchView: SearchShortcutView,
    @JvmField val historyView: SearchKeywordHistoryView,
    @JvmField val inputView: InputEnhanceView,
) : ViewBinding {

    /**
     * Declared as View although root is a LinearLayout, so callers going through getRoot see only
     * View methods, while the root field keeps the narrower type.
     */
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchPageBinding {
            // Passing false returns the page root rather than parent; the explicit addView
            // attaches it only when parent is not null.
            val root = inflater.inflate(R.layout.search_page, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SearchPageBinding = SearchPageBinding(
            root as LinearLayout,
            root.findViewById(R.id.search_page_browser_view)!!,
            root.findViewById(R.id.search_page_content_view)!!,
            root.findViewById(R.id.search_page_suggestion_view)!!,
            root.findViewById(R.id.search_page_tips_view)!!,
            root.findViewById(R.id.search_page_clipboard_view)!!,
            root.findViewById(R.id.search_page_shortcut_group)!!,
            root.findViewById(R.id.search_page_shortcut_view)!!,
            root.findViewById(R.id.search_page_history_view)!!,
            root.findViewById(R.id.search_page_input_enhance_view)!!,
        )
    }
}

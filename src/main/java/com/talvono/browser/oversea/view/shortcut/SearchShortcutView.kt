/*
 * Shows a row of recently visited pages from history and controls whether that row is visible.
 * showRecentVisits loads entries in the view's lifecycle scope into shortcutItems and passes them
 * to adapter. Because adapter is lateinit, it must be assigned before that coroutine runs.
 * setEmptyState decides visibility only from whatever shortcutItems holds at the moment it is
 * called.
 */
package com.talvono.browser.oversea.view.shortcut

import app.history.adapter.HistoryAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talvono.browser.oversea.components.storage.MyHistoryStorage
import com.talvono.browser.oversea.search.suggestion.SuggestionHistoryListener
import app.browser.CallbackDispatcher
import layout.ShortcutRowBinding
import mozilla.components.concept.storage.HistoryStorage
import com.talvono.browser.oversea.library.history.History as HistoryItem

class SearchShortcutView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    @JvmField
    internal val binding = ShortcutRowBinding.wrap(LayoutInflater.from(context), this)
    internal lateinit var adapter: HistoryAdapter

    @JvmField
    var recentVisits: CallbackDispatcher? = null

    internal val shortcutItems = ArrayList<HistoryItem>()
    @JvmField
    var suggestionProvider: SuggestionHistoryListener? = null

    fun showRecentVisits(historyStorage: HistoryStorage) {
        // With no lifecycle owner in the view tree, for example before the view is attached,
        // nothing is loaded. Otherwise the block waits until the lifecycle reaches at least
        // CREATED.
        ViewTreeLifecycleOwner.get(this)?.lifecycleScope?.launchWhenCreated {
            // Only MyHistoryStorage offers getHistoryList; any other storage leaves the current
            // items as they are.
            if (historyStorage !is MyHistoryStorage) {
                return@launchWhenCreated
            }
            val result = historyStorage.getHistoryList(10L)
            // The list is cleared and refilled rather than replaced, so the same list instance is
            // submitted on every load.
            shortcutItems.clear()
            shortcutItems.addAll(result as List<HistoryItem>)
            adapter.submitList(shortcutItems)
        }
    }

    /**
     * In the empty state (private browsing) the recent visits are hidden; otherwise they show when
     * there are any.
     */
    fun setEmptyState(isEmptyState: Boolean) {
        // Loading does not change visibility, so if this runs before the history has arrived, the
        // row stays GONE until this method is called again.
        visibility = if (!isEmptyState && shortcutItems.isNotEmpty()) VISIBLE else GONE
    }
}

/** Shows [list] in the recent-visits row. */
internal fun HistoryAdapter.submitList(list: List<Any>) = setItems(list)

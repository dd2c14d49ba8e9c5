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

class SearchShortcutView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    internal val binding = ShortcutRowBinding.wrap(LayoutInflater.from(context), this)
    internal lateinit var adapter: HistoryAdapter

    var recentVisits: CallbackDispatcher? = null

    internal val shortcutItems = ArrayList<HistoryItem>()
    var suggestionProvider: SuggestionHistoryListener? = null

    /**
     * Loads up to 10 recent history entries once the owning lifecycle is at least CREATED; does
     * nothing without a lifecycle owner or when the storage is not a MyHistoryStorage.
     */
    fun showRecentVisits(historyStorage: HistoryStorage) {
        ViewTreeLifecycleOwner.get(this)?.lifecycleScope?.launchWhenCreated {
            if (historyStorage !is MyHistoryStorage) {
                return@launchWhenCreated
            }
            val result = historyStorage.getHistoryList(10L)
            shortcutItems.clear()
            shortcutItems.addAll(result)
            // adapter is lateinit and must be assigned before this coroutine runs.
            adapter.submitList(shortcutItems)
        }
    }
}

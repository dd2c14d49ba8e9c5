/*
 * Shows input history entries in a RecyclerView and switches between a normal mode and an edit
 * mode held in isSearchMode. clearIcon enters edit mode and cancel leaves it. Each change goes
 * through updateViews, which swaps clearIcon for group and sets the adapter's selection and
 * clickable flags. The view's own visibility depends on both isEmptyState and whether there are
 * entries, and is set in setEmptyState and setHistoryList. The delete button only calls
 * clickListener.
 */
package com.talvono.browser.oversea.search.suggestion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.databinding.ViewSearchSuggestionKeywordHistoryBinding
import app.browser.CallbackDispatcher2
import app.ui.actions.InputHistoryAdapter
import app.ui.actions.ActionFunction
import app.history.input.QrCallback

class SearchKeywordHistoryView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val binding =
        ViewSearchSuggestionKeywordHistoryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The adapter is built on first use, which happens in init when it becomes the RecyclerView's
     * adapter.
     */
    private val mAdapter: InputHistoryAdapter by lazy {
        InputHistoryAdapter()
            .also {
                // An entry's icon removes it (QrCallback kind 1, through listener); a tap on the
                // entry hands it to historyAdapterListener (ActionFunction kind 0).
                it.itemListener = QrCallback(this, 1, it)
                it.onItemClick = ActionFunction(0, this)
            }
    }

    @JvmField var clickListener: (() -> Any)? = null
    @JvmField var listener: SuggestionInputHistoryListener? = null
    @JvmField var historyAdapterListener: CallbackDispatcher2? = null

    /**
     * While this is true the view stays hidden, whatever entries the adapter holds.
     */
    private var isEmptyState = false

    var isSearchMode = false

    init {
        visibility = GONE
        with(binding) {
            clearIcon.setOnClickListener {
                // Taps while already in edit mode do nothing.
                if (isSearchMode.not()) {
                    isSearchMode = true
                    updateViews()
                }
            }
            cancel.setOnClickListener {
                isSearchMode = false
                updateViews()
            }
            delete.setOnClickListener {
                clickListener?.invoke()
            }
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = mAdapter
            updateViews()
        }
    }

    fun setEmptyState(isEmptyState: Boolean) {
        this.isEmptyState = isEmptyState

        // With isEmptyState false and three entries in currentList, the view shows; with no
        // entries, or with isEmptyState true, it hides.
        visibility = if (!isEmptyState && mAdapter.currentList.isNotEmpty()) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setHistoryList(list: List<InputHistoryEntity>) {
        // The adapter keeps its previous entries here, so a later setEmptyState(false) can show
        // the view again with them.
        if (list.isEmpty()) {
            visibility = GONE
            return
        }

        visibility = if (isEmptyState) GONE else VISIBLE
        mAdapter.submitList(list)
    }

    fun updateViews() {
        with(binding) {
            clearIcon.visibility = if (isSearchMode) GONE else VISIBLE
            group.visibility = if (isSearchMode) VISIBLE else GONE
            with(mAdapter) {
                selectionMode = isSearchMode
                // The icons remove entries only in edit mode.
                clickable = isSearchMode
                // Rebinds every row so each one picks up the new mode.
                notifyDataSetChanged()
            }
        }
    }

    fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    companion object {
        /** The view's visibility until entries arrive. */
        const val DEFAULT_VISIBILITY = android.view.View.GONE
    }

    /** Runs when the clear-history button is tapped (ClickHandler kind 2); nothing happens while null. */
    @JvmField
    var clearAction: app.ui.actions.ProducerTask? = null
}

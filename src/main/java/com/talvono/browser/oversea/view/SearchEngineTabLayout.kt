package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talvono.browser.oversea.components.searchEngine.SearchEngineTabLayoutPresenter
import mozilla.components.browser.state.search.SearchEngine
import tabbar.HorizontalPairBinding
import app.ui.listener.SearchEngineTabListener

class SearchEngineTabLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    private val binding = HorizontalPairBinding.inflate(LayoutInflater.from(context), this, true)

    private var engines: List<SearchEngine> = emptyList()

    /**
     * Created with this before the properties declared below are set, so the presenter's
     * constructor must not rely on them.
     */
    val searchEngineIntegration =
        SearchEngineTabLayoutPresenter(
            context = context,
            searchEngineTabLayout = this,
        )

    private var searchEngineListener: ((SearchEngine) -> Unit)? = null

    private val tabSelector = SearchEngineTabListener(this)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes every tab-selected listener on binding.second, not only ones added here.
        binding.second.clearOnTabSelectedListeners()
    }

    fun setFeedbackOnClickListener(listener: () -> Unit) {
        // Each call replaces the click handler on binding.first.
        binding.first.setOnClickListener { listener() }
    }

    fun setOnSearchEngineSelectedListener(listener: (SearchEngine) -> Unit) {
        searchEngineListener = listener
    }
}

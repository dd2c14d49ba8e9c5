/*
 * Pairs a feedback button with a tab strip of search engines. setSearchEngines rebuilds the tabs
 * from a list, keeps that list in engines and then reattaches a SearchEngineTabListener built with
 * this view. searchEngineListener holds the callback given to setOnSearchEngineSelectedListener. A
 * SearchEngineTabLayoutPresenter is created with the context and this view at construction.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.searchEngine.SearchEngineTabLayoutPresenter
import mozilla.components.browser.state.search.SearchEngine
import tabbar.HorizontalPairBinding
import app.ui.listener.SearchEngineTabListener

class SearchEngineTabLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    private val binding = HorizontalPairBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    var engines: List<SearchEngine> = emptyList()

    val searchEngineIntegration =
        SearchEngineTabLayoutPresenter(
            context,
            this,
        )

    @JvmField
    var searchEngineListener: ((SearchEngine) -> Unit)? = null

    private val tabSelector = SearchEngineTabListener(this)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This removes every tab-selected listener, tabSelector included; setSearchEngines adds it
        // back on the next rebuild.
        binding.second.clearOnTabSelectedListeners()
    }

    fun setFeedbackOnClickListener(listener: () -> Unit) {
        binding.first.setOnClickListener { listener() }
    }

    fun setOnSearchEngineSelectedListener(listener: (SearchEngine) -> Unit) {
        searchEngineListener = listener
    }

    /**
     * One tab per engine, with the selected engine's tab selected; the listener set above only
     * hears the user's later picks.
     */
    fun setSearchEngines(searchEngines: List<SearchEngine>, selected: SearchEngine?) {
        val tabs = binding.second
        // The listener is taken off before tabs are removed and added, so the selection changes
        // made by the rebuild do not reach it.
        tabs.removeOnTabSelectedListener(tabSelector)
        tabs.removeAllTabs()
        engines = searchEngines
        for (engine in searchEngines) {
            val tab = tabs.newTab().setCustomView(R.layout.search_engine_tab_item)
            tab.customView?.findViewById<TextView>(R.id.label)?.text = engine.name
            // Tabs are added in list order, so engines[i] matches tab i. If selected is null or
            // not in the list, no tab is asked to be selected here.
            tabs.addTab(tab, engine == selected)
        }
        tabs.addOnTabSelectedListener(tabSelector)
    }

    companion object {
        /** The class's static marker that the Java listeners read before they act (it only loads the class); always 0. */
        @JvmField
        val defaultMode = 0
    }
}

/*
 * The constructor takes over the view's click and result callbacks and sets itself as the view's
 * adapter. onQueryChanged and refresh pass text to the view. Each finished search replaces the
 * query, outcome, apps and texts here, redraws every row and calls showResult. Row 0 is the
 * header, rows 1 to apps.size are the apps, and a last web row follows only when showsWebRow
 * holds.
 */
package com.talvono.browser.oversea.appsearch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.data.model.AppData
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.talvono.browser.oversea.view.BrowserRecommendAppView

/**
 * Shows the app-search results in [view]: a header, one row per app found and, where the query
 * allows it, a "search the web instead" row. Queries go to the view; its results come back here.
 */
class RecommendAppAdapter(
    private val context: Context,
    private val view: AppSearchSuggestionView,
    private val startFrom: AppAnalytics.StartAppSearchFrom,
    private val canWebSearch: () -> Boolean,
    private val onAppClick: (Int, AppData, Boolean, String) -> Unit,
    private val toWebSearch: (String, Boolean) -> Unit,
    private val showResult: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Outcome of the last search; null until one has ended. */
    var searchResult: AppSearchSuggestionView.SearchResult? = null
        private set

    /**
     * The query of the last finished search, not the last typed text; empty until one ends.
     */
    private var query: String = ""
    private var apps: List<AppData> = emptyList()
    private var header: String? = null
    private var noResultGuide: String? = null

    init {
        // Row clicks carry the query of the results shown, so the handler knows what was searched.
        view.itemClickListener = { position, appData, autoDownload ->
            onAppClick(position, appData, autoDownload, query)
        }
        // All state is replaced at once, since the row count and every row may change.
        view.onSearchResult = { searchQuery, result, appList, guide, headerText ->
            query = searchQuery
            searchResult = result
            apps = appList
            noResultGuide = guide
            header = headerText
            notifyDataSetChanged()
            showResult()
        }
        view.adapter = this
    }

    /** Searches for [text] unless it is the query shown already. */
    fun onQueryChanged(text: String) {
        // The first call always searches, even for empty text, because searchResult is still null.
        if (text == query && searchResult != null) {
            return
        }
        view.onInputChanged(text)
    }

    /** Runs the current query again. */
    fun refresh() {
        // Bypasses the check in onQueryChanged, so the same query is searched again.
        view.onInputChanged(query)
    }

    private fun showsWebRow(): Boolean = query.isNotBlank() && canWebSearch()

    /**
     * For example, three apps plus the web row give 1 + 3 + 1 = 5 rows; a blank query with no apps
     * gives only the header.
     */
    override fun getItemCount(): Int = 1 + apps.size + if (showsWebRow()) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_HEADER
        position <= apps.size -> TYPE_APP
        else -> TYPE_WEB
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only app rows get BrowserRecommendAppView; the header and web rows share a plain padded
        // TextView.
        val itemView: View = if (viewType == TYPE_APP) {
            BrowserRecommendAppView(parent.context, null)
        } else {
            TextView(parent.context).apply {
                // 16dp of padding in pixels, e.g. 16 × 3 = 48 px at density 3.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            }
        }
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> (holder.itemView as TextView).text = when {
                // Failure wins over every other text. An empty result shows the server's guide,
                // else a local string. Found apps show the server header, else a local string.
                searchResult == AppSearchSuggestionView.SearchResult.Failure ->
                    context.getString(R.string.app_search_failed)
                apps.isEmpty() -> noResultGuide ?: context.getString(R.string.app_search_no_result_header)
                else -> header ?: context.getString(R.string.app_search_has_result_more_desc)
            }
            // Subtracting one skips the header, so position 1 binds apps[0].
            TYPE_APP -> bindApp(holder.itemView as BrowserRecommendAppView, position - 1)
            else -> (holder.itemView as TextView).apply {
                text = context.getString(R.string.app_search_web_instead, query)
                setOnClickListener { toWebSearch(query, true) }
            }
        }
    }

    private fun bindApp(appView: BrowserRecommendAppView, index: Int) {
        val appData = apps[index]
        appView.searchFrom = startFrom
        appView.searchTerms = query
        appView.appData = appData
        appView.position = index
        appView.binding.title.text = appData.appName
        appView.binding.rating.text = appData.brief
        appView.binding.cover.load(appData.iconUrl)
        appView.binding.actionText.setText(
            if (appData.isInstalled) R.string.app_search_open else R.string.app_search_install
        )
        // The action button asks for the download or the opening; the row itself for the page.
        appView.binding.actionText.setOnClickListener {
            // Both clicks go through the view's itemClickListener, which init points at onAppClick
            // with the current query.
            view.itemClickListener?.invoke(index, appData, true)
        }
        appView.setOnClickListener {
            view.itemClickListener?.invoke(index, appData, false)
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_APP = 1
        const val TYPE_WEB = 2
    }
}

/*
 * Copies the tray store's items and mode, and redraws the whole list whenever either one changes.
 * Each row shows a tab's title and address. Taps and closes go to the interactor, and the row
 * stays marked while its tab is in the selection.
 */
package com.talvono.browser.oversea.tabstray.browser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.tabstray.TabsTrayInteractor
import com.talvono.browser.oversea.tabstray.TabsTrayState
import com.talvono.browser.oversea.tabstray.TabsTrayStore
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.lib.state.ext.observe

/**
 * The rows of the tabs tray: the tabs of the tray's selected page, each with its title, address
 * and a close button; in select mode the selected rows are marked.
 */
class BrowserTabsAdapter(
    @JvmField val context: Context,
    @JvmField val interactor: TabsTrayInteractor,
    @JvmField val store: TabsTrayStore,
    lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<BrowserTabsAdapter.TabViewHolder>() {

    /**
     * Copy of the tabs last seen in state.items. The bound positions refer to this list.
     */
    private var tabs: List<TabSessionState> = emptyList()
    private var mode: TabsTrayState.Mode = TabsTrayState.Mode.Normal

    init {
        // Observes only while lifecycleOwner is started. Unchanged lists are compared by equality
        // and cause no redraw: a private-tab update shown on the normal page does not refresh
        // anything.
        store.observe(lifecycleOwner) { state ->
            if (state.items != tabs || state.mode != mode) {
                tabs = state.items
                mode = state.mode
                // Rebinds every row. No per-row differences are worked out.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = tabs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder =
        TabViewHolder(LayoutInflater.from(context).inflate(R.layout.tab_tray_item, parent, false))

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        // Matches by id rather than by equality, so a tab whose title changes stays marked as
        // selected.
        holder.bind(tabs[position], mode.selectedTabs.any { it.id == tabs[position].id })
    }

    inner class TabViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The tab this row shows, kept so that close() and a swipe know which tab to close. It is
         * null until the first bind.
         */
        var tab: TabSessionState? = null
            private set
        private val title = view.requireViewById<TextView>(R.id.tab_tray_title)
        private val url = view.requireViewById<TextView>(R.id.tab_tray_url)
        private val close = view.requireViewById<View>(R.id.tab_tray_close)

        fun bind(tab: TabSessionState, selected: Boolean) {
            this.tab = tab
            // When the title is empty, the address is shown in its place.
            title.text = tab.content.title.ifEmpty { tab.content.url }
            url.text = tab.content.url
            // The activated state is what marks a selected row.
            itemView.isActivated = selected
            // Listeners are set again on every bind, so a reused row acts on the tab it now shows.
            itemView.setOnClickListener { interactor.onTabSelected(tab) }
            close.setOnClickListener { close() }
        }

        fun close() {
            // Does nothing for a row that has never been bound.
            tab?.let { interactor.onTabClosed(it) }
        }
    }
}

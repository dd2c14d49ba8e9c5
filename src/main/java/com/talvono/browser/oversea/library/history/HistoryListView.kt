/*
 * Inflates the history list into the given FrameLayout and wires a HistoryAdapter and a vertical
 * LinearLayoutManager to its RecyclerView. The adapter also gets a QrCallback as its paging
 * load-state listener. Emptiness comes from the interactor, and the page can never be dismissed.
 */
package com.talvono.browser.oversea.library.history

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.history.input.QrCallback
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.library.Dismissible
import com.talvono.browser.oversea.library.LibraryPageView
import com.talvono.browser.oversea.databinding.SitePermissionsExceptionsBinding

class HistoryListView(
    layout: FrameLayout,
    interactor: HistoryController,
    listener: () -> Unit
) : LibraryPageView(layout), Dismissible {

    val interactor: HistoryController
    @JvmField val listener: () -> Unit
    val binding: SitePermissionsExceptionsBinding

    var mode: HistoryFragmentState.HistoryMode

    val adapter: HistoryAdapter
    val layoutManager: LinearLayoutManager

    init {
        this.interactor = interactor
        this.listener = listener

        // Inflated without attaching, then added explicitly so the binding is made from the
        // inflated root.
        val view = LayoutInflater.from(layout.context)
            .inflate(R.layout.__history_list, layout, false)
        layout.addView(view)

        binding = SitePermissionsExceptionsBinding.bind(view)

        mode = HistoryFragmentState.HistoryMode.Normal
        adapter = HistoryAdapter(interactor).apply {
            // QrCallback is built from the adapter and this view, and its invoke receives every
            // load-state change.
            addLoadStateListener(QrCallback(this, 4, this@HistoryListView)::invoke)
        }
        layoutManager = LinearLayoutManager(layout.context)

        binding.sitePermissionsExceptions.layoutManager = layoutManager
        // Change animations are turned off next, so the frequent change notifications from the
        // adapter's diff redraw rows in place.
        binding.sitePermissionsExceptions.adapter = adapter
        (binding.sitePermissionsExceptions.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun isDismissable(): Boolean {
        return false
    }

    override fun isEmpty(): Boolean {
        // Asks the interactor rather than counting adapter items.
        return interactor.isEmpty()
    }
}

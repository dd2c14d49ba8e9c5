package com.talvono.browser.oversea.library.history

import actions.HistoryActionListener
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.history.input.QrCallback
import com.talvono.browser.oversea.R
import interaction.Dismissible
import ui.DialogBinding
import network.core.SitePermissionsExceptionsBinding

class HistoryListView(
    layout: FrameLayout,
    interactor: HistoryController,
    listener: HistoryActionListener
) : DialogBinding(layout), Dismissible {

    val interactor: HistoryController
    val listener: HistoryActionListener
    val binding: SitePermissionsExceptionsBinding

    var mode: HistoryModes.HistoryMode

    val adapter: HistoryAdapter
    val layoutManager: LinearLayoutManager

    init {
        this.interactor = interactor
        this.listener = listener

        // Inflated with attachToRoot false, so it is added to the layout explicitly below.
        val view = LayoutInflater.from(layout.context)
            .inflate(R.layout.__history_list, layout, false)
        layout.addView(view)

        binding = SitePermissionsExceptionsBinding.bind(view)

        mode = HistoryModes.HistoryMode.Normal
        adapter = HistoryAdapter(interactor).apply {
            addLoadStateListener(QrCallback(this, 4, this@HistoryListView))
        }
        layoutManager = LinearLayoutManager(layout.context)

        binding.sitePermissionsExceptions.layoutManager = layoutManager
        binding.sitePermissionsExceptions.adapter = adapter
        (binding.sitePermissionsExceptions.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * This list is never dismissable.
     */
    override fun isDismissable(): Boolean {
        return false
    }

    /**
     * Emptiness comes from the interactor, not from the adapter's item count.
     */
    override fun isEmpty(): Boolean {
        return interactor.isEmpty()
    }
}

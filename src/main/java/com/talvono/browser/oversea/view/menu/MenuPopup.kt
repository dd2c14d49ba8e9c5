package com.talvono.browser.oversea.view.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contextmenu.MenuActionDispatcher
import app.views.pager.MenuAdapter
import app.views.pager.MenuPageChangeListener
import app.views.pager.ViewListPagerAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import mozilla.components.browser.menu.BrowserMenuItem

/**
 * The overflow menu the menu button opens: its [items] in pages of a pager with a page indicator,
 * and the settings and share buttons (share only in the browser, not on [home]).
 */
class MenuPopup(
    context: Context,
    private val home: Boolean,
    private val items: List<BrowserMenuItem>,
) : BottomSheetDialog(context) {

    /** The settings and share buttons under the pages. */
    interface OnMenuClickListener {
        fun onSettingsClick()
        fun onShareClick()
    }

    /** Told when the menu closes from a tap outside it. */
    interface Listener {
        fun onDismiss()
    }

    @JvmField
    val binding: MenuPopupBinding = MenuPopupBinding.inflate(LayoutInflater.from(context))

    @JvmField
    var onMenuClickListener: OnMenuClickListener? = null

    @JvmField
    var listener: Listener? = null

    /** With keepOpen, a tap on a checkable item refreshes the menu instead of closing it. */
    @JvmField
    var keepOpen = false

    private val adapters = ArrayList<MenuAdapter>()

    /** Whether the sheet is pulled up to its full height. */
    val expanded: Boolean
        get() = behavior.state == BottomSheetBehavior.STATE_EXPANDED

    init {
        setContentView(binding.root)
        val pages = ArrayList<View>()
        for (chunk in items.chunked(PAGE_SIZE)) {
            val adapter = MenuAdapter(ArrayList(chunk), true)
            // A tap closes the menu, or refreshes it for a checkable item while keepOpen is set.
            val dispatcher = MenuActionDispatcher(1, this)
            adapter.onItemClick = { position, item -> dispatcher.invoke(position, item) }
            adapters.add(adapter)
            pages.add(
                RecyclerView(context).apply {
                    layoutManager = GridLayoutManager(context, COLUMNS)
                    this.adapter = adapter
                },
            )
        }
        binding.pager.adapter = ViewListPagerAdapter(pages)
        // One dot a page: the indicator widens the dot of the selected page.
        repeat(pages.size) {
            val dot = FrameLayout(context)
            dot.addView(ImageView(context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
            binding.indicator.addView(dot, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        binding.indicator.pageCount = pages.size
        binding.indicator.isVisible = pages.size > 1
        binding.indicator.selectPage(0)
        binding.pager.addOnPageChangeListener(MenuPageChangeListener(this))
        binding.settingsButton.setOnClickListener {
            onMenuClickListener?.onSettingsClick()
            dismiss()
        }
        binding.shareButton.isVisible = !home
        binding.shareButton.setOnClickListener {
            onMenuClickListener?.onShareClick()
            dismiss()
        }
    }

    /** Lowers the sheet back to its first height. */
    fun collapse() {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** Binds every item again, e.g. after a toggle changed. */
    fun refresh() {
        adapters.forEach { it.notifyDataSetChanged() }
    }

    companion object {
        /** Items on one page: two rows of [COLUMNS]. */
        const val PAGE_SIZE = 10
        const val COLUMNS = 5
    }
}

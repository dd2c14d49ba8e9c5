/*
 * Builds the browser's bottom bar by inflating a layout and finding five child views: back,
 * forward, home, menu and tab counter. Any missing view makes the constructor throw. The found
 * views are kept in a ViewBundle, and each setter reaches its view through a fixed slot of that
 * bundle, cast back to its concrete type. Forward clicks go straight to the nullable listener.
 * Back, tabs and home clicks go to handler objects built with a number and this bar.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.actions.UiClickListener
import app.actions.ViewClickListener
import androidx.viewbinding.ViewBindings
import app.download.binding.ViewBundle
import app.ui.actions.ActionClickListener
import com.talvono.browser.oversea.view.menu.MenuButton

class BottomBar(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    /**
     * Holds the views in the argument order of the ViewBundle built below: primary is back,
     * secondary is forward, tertiary is home, quaternary is menu and quinary is the tab counter.
     * Every setter's cast depends on this order.
     */
    @JvmField
    internal val binding: ViewBundle
    private var privateMode = false
    /**
     * It is nullable, so a forward click before a listener is set does nothing.
     */
    @JvmField
    var listener: BottomBarListener? = null

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes this FrameLayout's child.
        val root = inflater.inflate(2131493203, this, false)
        addView(root)

        // Each lookup throws a NullPointerException naming the missing resource. A layout without
        // one of the buttons therefore fails when the bar is constructed, not on a later cast.
        val backBtn = ViewBindings.findChildViewById<ImageView>(root, 2131296749)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(2131296749)
                )
            )

        val forwardBtn = ViewBindings.findChildViewById<ImageView>(root, 2131296750)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(2131296750)
                )
            )

        val homeBtn = ViewBindings.findChildViewById<ImageView>(root, 2131296787)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(2131296787)
                )
            )

        val menuBtn = ViewBindings.findChildViewById<MenuButton>(root, 2131296906)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(2131296906)
                )
            )

        val tabsBtn = ViewBindings.findChildViewById<TabCounter>(root, 2131297356)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(2131297356)
                )
            )

        // Changing this argument order changes which view each setter below touches.
        val viewBundle = ViewBundle(
            (backBtn),
            (forwardBtn),
            (homeBtn),
            (menuBtn),
            tabsBtn
        )

        binding = viewBundle

        // The same handler classes are shared with other screens; the number passed in selects the
        // action they run for this bar.
        backBtn.setOnClickListener(ViewClickListener(15, this))
        forwardBtn.setOnClickListener { listener?.onForwardClick(it) }
        tabsBtn.setOnClickListener(UiClickListener(10, this))
        homeBtn.setOnClickListener(ActionClickListener(10, this))
    }

    /**
     * Only swaps the forward button's image. The tab counter's private look is set separately by
     * setBrowsingMode2, and setBrowsingMode calls both.
     */
    fun setPrivateMode(isPrivate: Boolean) {
        privateMode = isPrivate
        val forwardBtn = binding.secondaryView as ImageView
        forwardBtn.setImageResource(if (isPrivate) {
            2131231013
        } else {
            2131231072
        })
    }

    fun setBrowsingMode2(mode: Boolean) {
        // The cast holds because the fifth slot is the TabCounter found in init.
        val counter = binding.quinaryView as TabCounter
        counter.setBrowsingMode(mode)
    }

    fun setTabCount(count: Int) {
        val counter = binding.quinaryView as TabCounter
        counter.setCount(count)
    }

    fun getMenuButton(): MenuButton {
        // The cast holds because the fourth slot is the MenuButton found in init.
        return binding.quaternaryView as MenuButton
    }

    fun setCanGoBackEnabled(enabled: Boolean) {
        val backBtn = binding.primaryView as ImageView
        // A disabled view does not perform clicks, so its listener is not called while this is
        // false.
        backBtn.isEnabled = enabled
    }

    fun setCanGoForwardEnabled(enabled: Boolean) {
        val forwardBtn = binding.secondaryView as ImageView
        forwardBtn.isEnabled = enabled
    }

    fun setHomeEnabled(enabled: Boolean) {
        val homeBtn = binding.tertiaryView as ImageView
        homeBtn.isEnabled = enabled
    }

    fun setListener(listener: BottomBarListener) {
        this.listener = listener
    }

    fun setTabEnabled(enabled: Boolean) {
        val counter = binding.quinaryView as TabCounter
        counter.isEnabled = enabled
    }

    /** The tab counter's number, as the app-search bar's badge. */
    fun setBadgeCount(count: Int) = setTabCount(count)

    /** The tab counter's number, as the flows of the home bar hand it over. */
    fun updateTabCount(count: Int) = setTabCount(count)

    /** The tab counter's private or normal look. */
    fun updateToggle(isPrivate: Boolean) = setBrowsingMode2(isPrivate)

    /** The whole bar for private or normal browsing: the forward image and the tab counter. */
    fun setBrowsingMode(isPrivate: Boolean) {
        // The forward image is updated first, then the tab counter, with the same flag.
        setPrivateMode(isPrivate)
        setBrowsingMode2(isPrivate)
    }

    /** Shows or hides the whole bar. */
    fun setVisible(visible: Boolean) {
        // GONE also removes the bar from layout, so it takes no space, unlike INVISIBLE.
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Callbacks for the bar's buttons, each given the view that was clicked.
     */
    interface BottomBarListener {
        fun onBackClick(view: View)

        fun onForwardClick(view: View)

        fun onHomeClick(view: View)

        fun onMenuClick(view: View)

        fun onTabCounterClick(view: View)
    }
}

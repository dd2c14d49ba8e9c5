package com.talvono.browser.oversea.components.bottombar

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.views.pager.ViewListPagerAdapter
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.view.BottomBar
import com.talvono.browser.oversea.view.menu.MenuPopup

/** The bottom-bar menu as a user reaches it: a tap on the bar's menu button opens the popup, a row is tapped by its label. */
class MenuTaps(private val host: AppHost) {

    /** The bottom bar of [activity]'s screen. */
    fun bar(activity: Activity): BottomBar = find(activity.window.decorView, BottomBar::class.java)!!

    /** Opens the popup by a tap on the menu button. */
    fun open(bar: BottomBar): MenuPopup {
        bar.getMenuButton().performClick()
        host.settle(200)
        return bar.getMenuButton().dialog!!
    }

    /** Opens the popup and taps the row labelled [label]; false when no row has it (the popup is closed again). */
    fun tap(bar: BottomBar, label: String): Boolean {
        val popup = open(bar)
        val row = pages(popup).firstNotNullOfOrNull { page -> texts(page).firstOrNull { it.text == label } }
        if (row == null) {
            popup.dismiss()
            host.settle(100)
            return false
        }
        (row.parent as View).performClick()
        host.settle(1000)
        return true
    }

    private fun pages(popup: MenuPopup): Sequence<View> = sequence {
        val pager = popup.binding.pager
        val pages = (pager.adapter as ViewListPagerAdapter).views
        for (i in pages.indices) {
            pager.currentItem = i
            host.settle(100)
            yield(pages[i])
        }
    }

    private fun texts(view: View): List<TextView> = mutableListOf<TextView>().also { collect(view, it) }

    private fun collect(view: View, into: MutableList<TextView>) {
        if (view is TextView) into += view
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = type.cast(view.takeIf { type.isInstance(it) })
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }
}

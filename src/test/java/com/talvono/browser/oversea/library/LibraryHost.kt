package com.talvono.browser.oversea.library

import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.bottombar.MenuTaps
import org.junit.Assert.assertTrue

/**
 * The app started and agreed to, with [url] open in the browser, whose bottom-bar menu the tests open and tap.
 */
class LibraryHost(val url: String) {
    val host = AppHost()
    val activity: HomeActivity
    private val menu = MenuTaps(host)

    val nav: NavController get() = activity.navHostFragment.navController
    val components get() = SettingsProvider.components(activity)

    init {
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(url))) as HomeActivity
    }

    /** Opens the browser's menu by its button and taps the item labelled by the string [label]. */
    fun tapItem(label: Int) {
        assertTrue(menu.tap(menu.bar(activity), activity.getString(label)))
        host.settle()
    }

    /** The fragment the app's navigation shows now. */
    fun <T> screen(): T {
        @Suppress("UNCHECKED_CAST")
        return activity.navHostFragment.childFragmentManager.primaryNavigationFragment as T
    }

    /** Taps the item [id] of the options menu in the screen's toolbar; false when the menu has no such item. */
    fun tapMenu(id: Int): Boolean {
        val tapped = activity.findViewById<Toolbar>(R.id.navigationToolbar)!!.menu.performIdentifierAction(id, 0)
        host.settle(1000)
        return tapped
    }
}

package com.talvono.browser.oversea.library

import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import app.browser.fragments.BrowserFragmentActionSupplier
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.BaseBrowserFragment
import com.talvono.browser.oversea.components.bottombar.BrowserBottomBarView
import com.talvono.browser.oversea.components.bottombar.BrowserMenuBuilder
import org.junit.Assert.assertTrue
import java.lang.ref.WeakReference

/**
 * The app started and agreed to, with [url] open in the browser, and the browser's menu as the browser screen
 * builds it (the menu's popup does not hand its taps on yet, so the tests tap the menu's actions).
 */
class LibraryHost(val url: String) {
    val host = AppHost()
    val activity: HomeActivity
    val menu: BrowserMenuBuilder

    val nav: NavController get() = activity.navHostFragment.navController
    val components get() = SettingsProvider.components(activity)

    init {
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(url))) as HomeActivity
        val fragment = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as BaseBrowserFragment
        val bar = fragment.binding!!.navigationView
        val bottomBar = BrowserBottomBarView(
            activity, fragment.viewLifecycleOwner, fragment, activity, nav, components.core.store,
            fragment.toolbarStateController!!, null, bar, BrowserFragmentActionSupplier(fragment, 10),
        )
        menu = BrowserMenuBuilder(
            activity, fragment.viewLifecycleOwner, activity, nav, null, WeakReference(bar.getMenuButton()),
            bottomBar, BrowserFragmentActionSupplier(fragment, 10),
        )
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

/*
 * Turns each home-menu action into its effect. Screen actions navigate through the builder's nav
 * controller. JavaScript and safe-browsing toggles update both the saved setting and the
 * SystemEngine field, then show a toast. Mode actions switch the browsing mode and call
 * handleTabsRemoved. Quit actions run deleteAndQuit in the lifecycle owner's coroutine scope.
 */
package com.talvono.browser.oversea.components.bottombar

import nav.navigateIfCurrent
import androidx.lifecycle.lifecycleScope

import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.settings.deletebrowsingdata.deleteAndQuit

import app.common.ToastHelper
import app.browser.SystemEngine
import app.settings.provider.SettingsProvider
import app.nav.BookmarkFragmentAction
import app.nav.BrowserDownloadsFragmentAction
import app.nav.HistoryFragmentAction
import app.nav.DeleteBrowsingDataFragmentAction
import app.nav.SettingsFragmentAction
import app.settings2.ColorSchemeUtils

import androidx.navigation.ActionOnlyNavDirections

/**
 * Maps each menu action to its effect. The items' navigation actions pass R.id.homeFragment to
 * navigateIfCurrent along with its target.
 */
class HomeMenuBuilderActionHandler(private val builder: HomeMenuBuilder) : (HomeMenu.HomeMenuAction) -> Unit {
    /**
     * Implements the function type, so the handler object itself can be handed to anything
     * expecting a (HomeMenu.HomeMenuAction) -> Unit callback and called as handler(action);
     * exactly one branch runs per call.
     */
    override fun invoke(action: HomeMenu.HomeMenuAction) {
        when(action) {
            HomeMenu.HomeMenuAction.AddBookmark -> {

            }
            HomeMenu.HomeMenuAction.AddToShortcuts -> {

            }
            // Bookmarks, History and DeleteBrowsingData pass 0 to their directions classes, while
            // Downloads and Settings pass null; each object is built anew on every tap.
            HomeMenu.HomeMenuAction.Bookmarks -> {
                builder.navController.navigateIfCurrent(
                    R.id.homeFragment,
                    BookmarkFragmentAction(0),
                    null
                )
            }
            // ColorScheme and Theme make the same showThemeDialog call with a null second
            // argument, so the two actions behave identically.
            HomeMenu.HomeMenuAction.ColorScheme -> {
                ColorSchemeUtils.showThemeDialog(builder.context, null)
            }
            HomeMenu.HomeMenuAction.DeleteAndQuit -> {
                // DeleteAndQuit and Quit both give deleteAndQuit the activity and the lifecycle
                // owner's coroutine scope, so the two actions behave identically.
                deleteAndQuit(builder.activity, builder.lifecycleOwner.lifecycleScope)
            }
            HomeMenu.HomeMenuAction.History -> {
                builder.navController.navigateIfCurrent(
                    R.id.homeFragment,
                    HistoryFragmentAction(0),
                    null
                )
            }
            HomeMenu.HomeMenuAction.DisableJavascript -> {
                // All four JavaScript and safe-browsing toggles follow one order: persist the
                // choice in settings, call core() on the components, set the matching SystemEngine
                // field, then show that toggle's toast. This way the stored setting and the engine
                // field end up with the same value.
                SettingsProvider.settings(builder.context).setJavascriptEnabled(false)
                SettingsProvider.components(builder.context).core()
                SystemEngine.javascriptEnabled = false
                ToastHelper.showToastRes(builder.context, R.string.bs_javascript_disabled)
            }
            HomeMenu.HomeMenuAction.NormalBrowsing -> {
                // The mode is set before handleTabsRemoved runs. The call's first argument follows
                // the chosen mode: false here and true in PrivateBrowsing. The second argument is
                // true in both.
                builder.activity.browsingModeManager.mode = BrowsingMode.Normal
                builder.activity.handleTabsRemoved(false, true)
            }
            HomeMenu.HomeMenuAction.DisableSafeBrowsing -> {
                SettingsProvider.settings(builder.context).setSafeBrowsingEnabled(false)
                SettingsProvider.components(builder.context).core()
                SystemEngine.safeBrowsingEnabled = false
                ToastHelper.showToastRes(builder.context, R.string.bs_aggressive_safe_browsing_disabled)
            }
            HomeMenu.HomeMenuAction.Downloads -> {
                builder.navController.navigateIfCurrent(
                    R.id.homeFragment,
                    BrowserDownloadsFragmentAction(null),
                    null
                )
            }
            HomeMenu.HomeMenuAction.Share -> {

            }
            HomeMenu.HomeMenuAction.EnableJavascript -> {
                SettingsProvider.settings(builder.context).setJavascriptEnabled(true)
                SettingsProvider.components(builder.context).core()
                SystemEngine.javascriptEnabled = true
                ToastHelper.showToastRes(builder.context, R.string.bs_javascript_enabled)
            }
            HomeMenu.HomeMenuAction.PrivateBrowsing -> {
                builder.activity.browsingModeManager.mode = BrowsingMode.fromBoolean(true)
                builder.activity.handleTabsRemoved(true, true)
            }
            HomeMenu.HomeMenuAction.EnableSafeBrowsing -> {
                SettingsProvider.settings(builder.context).setSafeBrowsingEnabled(true)
                SettingsProvider.components(builder.context).core()
                SystemEngine.safeBrowsingEnabled = true
                ToastHelper.showToastRes(builder.context, R.string.bs_aggressive_safe_browsing_enabled)
            }
            HomeMenu.HomeMenuAction.Reload -> {

            }
            // Search engines and extensions are reached through global action ids rather than a
            // directions class.
            // They name the browser screen, so from home they open nothing (the Add-ons item passes
            // Extensions; no web-extensions screen is in the tree, no item passes SearchEngines).
            HomeMenu.HomeMenuAction.SearchEngines -> {
                builder.navController.navigateIfCurrent(
                    R.id.browserFragment,
                    ActionOnlyNavDirections(R.id.action_global_searchEngines),
                    null
                )
            }
            HomeMenu.HomeMenuAction.Extensions -> {
                builder.navController.navigateIfCurrent(
                    R.id.browserFragment,
                    ActionOnlyNavDirections(R.id.action_global_webExtensions),
                    null
                )
            }
            HomeMenu.HomeMenuAction.Theme -> {
                ColorSchemeUtils.showThemeDialog(builder.context, null)
            }
            HomeMenu.HomeMenuAction.Quit -> {
                deleteAndQuit(builder.activity, builder.lifecycleOwner.lifecycleScope)
            }
            HomeMenu.HomeMenuAction.Forward -> {

            }
            HomeMenu.HomeMenuAction.Back -> {

            }
            HomeMenu.HomeMenuAction.Settings -> {
                builder.navController.navigateIfCurrent(
                    R.id.homeFragment,
                    SettingsFragmentAction(null),
                    null
                )
            }
            // Feedback and Profiles wrap global action ids in ActionOnlyNavDirections, which
            // carries only the action id and an empty argument bundle. They check against
            // R.id.homeFragment, like the branches that use directions classes.
            HomeMenu.HomeMenuAction.Feedback -> {
                builder.navController.navigateIfCurrent(R.id.homeFragment, ActionOnlyNavDirections(R.id.action_global_feedbackFragment), null)
            }
            HomeMenu.HomeMenuAction.Profiles -> {
                builder.navController.navigateIfCurrent(R.id.homeFragment, ActionOnlyNavDirections(R.id.action_global_loginFragment), null)
            }
            HomeMenu.HomeMenuAction.DeleteBrowsingData -> {
                builder.navController.navigateIfCurrent(R.id.homeFragment, DeleteBrowsingDataFragmentAction(0), null)
            }
            // Apps starts an app search from the search page, as the bar's own search click does.
            HomeMenu.HomeMenuAction.Apps -> builder.bottomBarView?.let { it.onMenuClick(it.bottomBar.getMenuButton()) }
            is HomeMenu.HomeMenuAction.OtherItem -> {
                // OtherItem is matched by type, so every instance makes the same onOtherItemTapped
                // call whatever it holds, and none of the item's own data is passed along.
                SettingsProvider.menuController(builder.context).onOtherItemTapped()
            }
            // The home menu offers no other entries, so other actions have nothing to do here.
            else -> Unit
        }
    }
}

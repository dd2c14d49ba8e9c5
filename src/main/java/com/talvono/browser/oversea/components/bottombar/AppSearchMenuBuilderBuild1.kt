/*
 * Runs the action for a tapped app-search menu entry. The class is a one-argument Kotlin function
 * reference bound to an AppSearchMenuBuilder, so invoke casts its argument to
 * HomeMenu.HomeMenuAction and the bound receiver to that builder. From the builder it reads the
 * nav controller, context, activity and lifecycle owner. A when over the action then navigates,
 * shows the theme dialog, switches browsing mode, quits, or sets an engine flag with a toast; the
 * remaining entries do nothing.
 */
package com.talvono.browser.oversea.components.bottombar

import nav.navigateIfCurrent
import androidx.lifecycle.lifecycleScope
import app.browser.SystemEngine
import app.common.ToastHelper
import androidx.navigation.ActionOnlyNavDirections
import app.nav.BookmarkFragmentAction
import app.nav.BrowserDownloadsFragmentAction
import app.nav.DeleteBrowsingDataFragmentAction
import app.nav.SettingsFragmentAction
import app.settings.provider.components
import app.settings.provider.menuItemHandler
import app.settings.provider.settings
import app.settings2.ColorSchemeUtils
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.settings.deletebrowsingdata.deleteAndQuit
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * All constructor arguments go unchanged to FunctionReferenceImpl; receiver is the bound object
 * that invoke reads back.
 */
internal class AppSearchMenuBuilderBuild1(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int):
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any, Any?> {

    /**
     * Returns Unit for every action, since nothing uses a result from a menu tap.
     */
    override fun invoke(p1: Any): Any {
        // A non-HomeMenuAction argument, or a receiver other than AppSearchMenuBuilder, makes
        // these casts throw ClassCastException.
        val item = p1 as HomeMenu.HomeMenuAction
        val builder = receiver as AppSearchMenuBuilder

        val controller = builder.navController
        val context = builder.context
        when (item) {
            // These items have no click action here.
            HomeMenu.HomeMenuAction.Header, HomeMenu.HomeMenuAction.Footer -> {}

            is HomeMenu.HomeMenuAction.Custom -> {
                context.menuItemHandler.handleCustomItem()
            }

            // Every navigation branch passes the app-search destination id, a direction and null
            // as the third argument; only CloseTabs passes a different id.
            HomeMenu.HomeMenuAction.Bookmarks -> controller.navigateIfCurrent(
                R.id.appSearchFragment,
                BookmarkFragmentAction(0),
                null
            )

            HomeMenu.HomeMenuAction.History -> controller.navigateIfCurrent(
                R.id.appSearchFragment,
                ActionOnlyNavDirections(R.id.BottomBarFragment_to_HistoryFragment),
                null
            )

            HomeMenu.HomeMenuAction.Downloads -> controller.navigateIfCurrent(
                R.id.appSearchFragment,
                BrowserDownloadsFragmentAction(null),
                null
            )

            HomeMenu.HomeMenuAction.Divider, HomeMenu.HomeMenuAction.Spacer -> {

            }

            HomeMenu.HomeMenuAction.Theme, HomeMenu.HomeMenuAction.ColorScheme -> {
                ColorSchemeUtils.showThemeDialog(context, null)
            }

            // Private mode comes from BrowsingMode.fromBoolean(true), and the first
            // handleTabsRemoved argument matches the new mode. NormalMode below does the same with
            // false.
            HomeMenu.HomeMenuAction.PrivateMode -> {
                builder.activity.run {
                    browsingModeManager.mode = BrowsingMode.fromBoolean(true)
                    handleTabsRemoved(true, true)
                }
            }

            HomeMenu.HomeMenuAction.NormalMode -> {
                builder.activity.run {
                    browsingModeManager.mode = BrowsingMode.Normal
                    handleTabsRemoved(false, true)
                }
            }

            HomeMenu.HomeMenuAction.Quit, HomeMenu.HomeMenuAction.Exit -> {
                // deleteAndQuit gets the lifecycle owner's lifecycleScope, so any work it launches
                // is tied to that owner's lifecycle.
                builder.activity.deleteAndQuit(builder.lifecycleOwner.lifecycleScope)
            }

            HomeMenu.HomeMenuAction.EnableSafeBrowsing -> {
                // The settings flag is written before the engine call, so the stored value and the
                // live engine agree. The toast then confirms the new state.
                context.settings.safeBrowsingEnabled = true
                context.components.engine
                SystemEngine.setSafeBrowsingEnabled(true)
                ToastHelper.showToastRes(context, R.string.safebrowsing_used)
            }

            HomeMenu.HomeMenuAction.DisableSafeBrowsing -> {
                // Mirrors EnableSafeBrowsing with false and a different message string.
                context.settings.safeBrowsingEnabled = false
                context.components.engine
                SystemEngine.setSafeBrowsingEnabled(false)
                ToastHelper.showToastRes(context, R.string.safebrowsing_close)
            }

            HomeMenu.HomeMenuAction.Separator -> {}

            HomeMenu.HomeMenuAction.EnableJavascript -> {
                // Follows the same order as safe browsing: settings flag, then engine, then toast.
                context.settings.javascriptEnabled = true
                context.components.engine
                SystemEngine.setJavascriptEnabled(true)
                ToastHelper.showToastRes(context, R.string.javascript_used)
            }

            HomeMenu.HomeMenuAction.DisableJavascript -> {
               // Mirrors EnableJavascript with false and its own message string.
               context.settings.javascriptEnabled = false
                context.components.engine
                SystemEngine.setJavascriptEnabled(false)
                ToastHelper.showToastRes(context, R.string.javascript_close)
            }

            HomeMenu.HomeMenuAction.CloseTabs -> {
                // Unlike the other navigation entries, this one passes R.id.BottomBarFragment as
                // the first argument, with an action from the bottom bar to the close-tabs dialog.
                controller.navigateIfCurrent(
                    R.id.BottomBarFragment,
                    ActionOnlyNavDirections(R.id.BottomBarFragment_to_CloseTabsDialogFragment),
                    null
                )
            }

            HomeMenu.HomeMenuAction.Label -> {}
            HomeMenu.HomeMenuAction.DeleteBrowsingData -> {
                controller.navigateIfCurrent(
                    R.id.appSearchFragment,
                    DeleteBrowsingDataFragmentAction(0),
                    null
                )
            }

            HomeMenu.HomeMenuAction.Settings -> {
                controller.navigateIfCurrent(
                    R.id.appSearchFragment,
                    SettingsFragmentAction(null),
                    null
                )
            }
            // Feedback and Profiles use global action ids, wrapped in ActionOnlyNavDirections
            // because they carry no arguments.
            HomeMenu.HomeMenuAction.Feedback -> {
                controller.navigateIfCurrent(R.id.appSearchFragment, ActionOnlyNavDirections(R.id.action_global_feedbackFragment), null)
            }
            HomeMenu.HomeMenuAction.Profiles -> {
                controller.navigateIfCurrent(R.id.appSearchFragment, ActionOnlyNavDirections(R.id.action_global_loginFragment), null)
            }
            // The app-search menu offers no other entries, so other actions have nothing to do.
            else -> Unit
        }
        // The Unit return value satisfies the Any? result type of Function1.
        return Unit
    }
}

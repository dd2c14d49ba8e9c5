package com.talvono.browser.oversea.browser

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.fragment.findNavController
import app.browser.CallbackDispatcher2
import app.browser.EngineActionLambda
import app.browser.fragments.BrowserFragmentStateLambda
import app.browser.fragments.ContextMenuSnackBarHandler
import app.common.ViewUtils
import app.contextmenu.AlwaysTrueFunction
import app.contextmenu.DownloadAction
import app.contextmenu.DownloadActionHandler
import app.contextmenu.HitResultFilter
import app.contextmenu.HitResultPredicate
import app.contextmenu.HtmlHitPredicate
import app.contextmenu.ImageHitPredicate
import app.contextmenu.LinkContextMenuHandler
import app.contextmenu.MenuActionDispatcher
import app.contextmenu.MenuItemFunction
import app.contextmenu.OpenInNewTabAction
import app.contextmenu.OpenInTabAction
import app.contextmenu.SearchSliderHandler
import app.contextmenu.ShareAction
import app.contextmenu.ShareOrToolbarHandler
import app.contextmenu.ShareUrlFunction
import app.contextmenu.TrueFunction
import app.browser.fragments.BrowserIntentLambda
import app.browser.fragments.BrowserNavigationLambda
import app.browser.fragments.BrowserPageStateLambda
import app.browser.fragments.BrowserSessionActionLambda
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.requireComponents
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.toolbar.BrowserToolbar
import mozilla.components.feature.contextmenu.ContextMenuCandidate

/**
 * The browser screen: the selected tab (or the tab of the arguments) in the engine view, with
 * back, forward and reload/stop on the toolbar and the browser's bottom bar.
 */
class BrowserFragment : BaseBrowserFragment() {

    /**
     * The long-press menu: a link opens in a new or a private tab or is downloaded; an e-mail address is shared;
     * an image opens in a new tab, is saved or its QR code scanned; any of these (and a phone number or place) is
     * copied or shared. A new tab is refused while its mode already has the most tabs.
     */
    override fun createMenuItems(context: Context, view: View): List<ContextMenuCandidate> {
        val tabsUseCases = requireComponents.useCases.tabsUseCases
        val contextMenuUseCases = requireComponents.useCases.contextMenuUseCases
        val snackbar = ContextMenuSnackBarHandler(view)
        val tabsFull = CallbackDispatcher2(3, context)
        val onTabsFull = { ViewUtils.showShortToast(this, R.string.engine30_contextmenu_tabs_limit_reached) }
        val toDownloads = { findNavController().navigate(R.id.action_browserFragment_to_downloadFragment2) }
        fun candidate(id: String, label: Int, showFor: (Any?, Any?) -> Any?, action: (Any?, Any?) -> Any?) =
            ContextMenuCandidate("mozac.feature.contextmenu.$id", context.getString(label), { tab, hit -> showFor(tab, hit) as Boolean }, { tab, hit -> action(tab, hit) })
        return listOf(
            candidate("open_in_new_tab", R.string.engine30_contextmenu_open_link_in_new_tab, ShareAction(0, AlwaysTrueFunction(0)),
                OpenInNewTabAction(tabsFull, onTabsFull, tabsUseCases, snackbar, view)),
            candidate("open_in_private_tab", R.string.engine30_contextmenu_open_link_in_private_tab, HitResultPredicate(1, AlwaysTrueFunction(1)),
                LinkContextMenuHandler(tabsFull, onTabsFull, tabsUseCases, snackbar, view)),
            candidate("download_link", R.string.engine30_contextmenu_download_link, HtmlHitPredicate(0, TrueFunction(0)),
                DownloadAction(contextMenuUseCases, snackbar, view, toDownloads)),
            candidate("share_email_address", R.string.engine30_contextmenu_share_email_address, HtmlHitPredicate(1, TrueFunction(1)), ShareAction(3, context)),
            candidate("open_image_in_new_tab", R.string.engine30_contextmenu_open_image_in_new_tab, HitResultPredicate(2, MenuItemFunction(0)),
                OpenInTabAction(tabsFull, onTabsFull, tabsUseCases, snackbar, view)),
            candidate("save_image", R.string.engine30_contextmenu_save_image, HitResultFilter(0, MenuItemFunction(1)),
                DownloadActionHandler(contextMenuUseCases, snackbar, view, toDownloads)),
            candidate("scan_qr_code", R.string.engine30_contextmenu_scan_qr_code, SearchSliderHandler(0, MenuItemFunction(2)),
                MenuActionDispatcher(0, contextMenuUseCases)),
            candidate("copy", R.string.engine30_contextmenu_copy, ShareAction(2, ShareUrlFunction(0)), EngineActionLambda(context, view, snackbar, 1)),
            candidate("share", R.string.engine30_contextmenu_share, ImageHitPredicate(1, ShareUrlFunction(1)), ShareOrToolbarHandler(0, context)),
        )
    }

    override fun initializeFeatures(view: View, session: SessionState) {
        super.initializeFeatures(view, session)
        val context = requireContext()
        val toolbar = binding!!.toolbar
        // A tap on the address opens the search page on the tab's address, not the toolbar's own edit field.
        toolbar.display.onUrlClicked = { toolbarStateController!!.navigateToSearch(); false }
        // Back: enabled while the tab can go back; a long press asks for the history.
        toolbar.addNavigationAction(
            BrowserToolbar.TwoStateButton(
                AppCompatResources.getDrawable(context, R.drawable.browser_ic_back)!!,
                context.getString(R.string.browser_menu_back),
                AppCompatResources.getDrawable(context, R.drawable.browser_ic_back)!!,
                context.getString(R.string.browser_menu_back),
                { BrowserPageStateLambda(this, 0).invoke() as Boolean },
                0,
                0,
                true,
                { BrowserNavigationLambda(this, 1).invoke() },
                { toolbarStateController!!.onItemSelected(app.toolbar.ToolbarAction.Back(false)) },
            ),
        )
        // Forward: enabled while the tab can go forward.
        toolbar.addNavigationAction(
            BrowserToolbar.TwoStateButton(
                AppCompatResources.getDrawable(context, R.drawable.browser_ic_forward)!!,
                context.getString(R.string.browser_menu_forward),
                AppCompatResources.getDrawable(context, R.drawable.browser_ic_forward)!!,
                context.getString(R.string.browser_menu_forward),
                { BrowserFragmentStateLambda(this, 2).invoke() as Boolean },
                0,
                0,
                true,
                { BrowserIntentLambda(this, 2).invoke() },
                { BrowserSessionActionLambda(this, 2).invoke() },
            ),
        )
        // Reload while the page is idle, stop while it loads; a long press reloads past the cache.
        toolbar.addNavigationAction(
            BrowserToolbar.TwoStateButton(
                AppCompatResources.getDrawable(context, R.drawable.browser_ic_refresh)!!,
                context.getString(R.string.browser_menu_refresh),
                AppCompatResources.getDrawable(context, R.drawable.browser_ic_stop)!!,
                context.getString(R.string.browser_menu_stop),
                { BrowserFragmentStateLambda(this, 0).invoke() as Boolean },
                0,
                0,
                false,
                { BrowserIntentLambda(this, 0).invoke() },
                { BrowserSessionActionLambda(this, 0).invoke() },
            ),
        )
    }

    /** The tab this screen shows. */
    fun getCurrentTab(): SessionState? = getCurrentSession()

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}

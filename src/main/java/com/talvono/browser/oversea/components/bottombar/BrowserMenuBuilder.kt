/*
 * Turns taps on the browser's bottom-bar menu into navigation, bookmark and shortcut storage
 * changes, browsing-mode switches and engine setting changes. The one public entry, onItemTapped,
 * hands each HomeMenuAction to handleMenuAction, which picks a branch by action. Storage work runs
 * in coroutines started with launchWhenResumed on the lifecycle owner, with the shortcut work
 * launched on a private Main-dispatched scope and joined. Results come back as toasts or as
 * snackbars anchored to the menu button's parent. The menu button is held weakly, so snackbars are
 * skipped once it has been collected.
 */
package com.talvono.browser.oversea.components.bottombar

import nav.navigateIfCurrent
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.browser.fragments.BrowserFragmentActionSupplier
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.components.bottombar.HomeMenu.HomeMenuAction
import com.talvono.browser.oversea.settings.deletebrowsingdata.deleteAndQuit
import com.talvono.browser.oversea.utils.ScreenshotUtils
import com.talvono.browser.oversea.view.menu.MenuButton
import app.common.ToastHelper
import androidx.navigation.ActionOnlyNavDirections
import app.di.ContextHolder2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.browser.engine.system.SystemEngineSession
import app.nav.BookmarkEditFragmentAction
import app.nav.BookmarkFragmentAction
import app.nav.BrowserDownloadsFragmentAction
import app.nav.BrowserFragmentAction
import app.nav.DeleteBrowsingDataFragmentAction
import app.nav.ScreenshotFragmentAction
import app.settings.provider.SettingsProvider
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.selector.selectedTab
import androidx.lifecycle.LifecycleOwner
import app.settings2.ColorSchemeUtils
import app.di.CustomSnackbar
import android.print.PrintManager
import app.browser.callbacks.SwipeRefreshController
import java.lang.ref.WeakReference

/**
 * Gathers the host objects the menu's actions need: the activity for mode and dialogs, the nav
 * controller, the bar view and the fragment action supplier.
 */
@Suppress("unused", "ProtectedMemberInFinalClass")
class BrowserMenuBuilder (
    @JvmField
    val context: Context,
    private val lifecycleOwner : LifecycleOwner,
    private val activity: HomeActivity,
    val navController: NavController,
    private val sessionId: String?,
    @JvmField
    val menuButton: WeakReference<MenuButton>,
    bottomBarView: BrowserBottomBarView,
    private val bottomBarController: BrowserFragmentActionSupplier
) {

    /**
     * This file never assigns the menu; it only reads it, to unpin the menu's toggle when the
     * shortcut limit refuses an add.
     */
    @JvmField
    var browserMenu: HomeMenu? = null

    /** The bar whose share, settings and search clicks the menu's items of the same purpose run. */
    private val barView = bottomBarView

    /**
     * Created on first use by a shortcut action; the SupervisorJob keeps one failed child from
     * cancelling later launches on the same scope.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    /**
     * A blank URL returns with no feedback. Otherwise the bookmark is inserted on IO and its guid
     * kept for the snackbar's edit action. Any exception from the insert or the UI steps lands in
     * the catch, which shows an error toast.
     */
    private suspend fun addBookmarks(url: String, title: String) {
        if (url.isBlank()) return
        try {
            val guid = withContext(Dispatchers.IO) {
                SettingsProvider.components(context).storage().bookmarks().addBookmark(url, title)
            }
            // The caller invokes this from an IO context, so the preference write and snackbar are
            // moved back to Main here.
            withContext(Dispatchers.Main) {
                SettingsProvider.preferences(context).hasAddedBookmark = true
                // If the anchor has been collected, the hasAddedBookmark flag is still set but no
                // snackbar appears.
                menuButton.get()?.let { anchor ->
                    CustomSnackbar.make(anchor, 0).let { snackbar ->
                        snackbar.attachTo(anchor.parent as View)
                        (snackbar.binding.messageText as TextView).text = context.getString(2131951702)
                        // The action captures the new guid, so tapping it opens the edit screen
                        // for exactly the bookmark just added.
                        snackbar.showAction(context.getString(2131951979)) {
                            navController.navigateIfCurrent(2131296492, BookmarkEditFragmentAction(guid), null)
                        }
                        snackbar.show()
                    }
                }
            }
        } catch (e: Exception) {
            // The toast is shown on Main because the failure may have been thrown on IO.
            withContext(Dispatchers.Main) {
                ToastHelper.showToastRes(context, 2131951691)
            }
        }
    }

    /**
     * Used by both AddBookmark and EditBookmark: an existing bookmark for the page is opened for
     * editing, otherwise a new one is added. Having no selected tab ends the action silently.
     */
    private fun addOrEditBookmarks() {
        ContextHolder2.store(context).state.selectedTab?.let { browserSession ->
            browserSession.id ?: return
            // Uses the page URL, so an existing bookmark for it is found below. A null ends the
            // action.
            val url = browserSession.content.url
            url ?: return

            val title = browserSession.content.title
            // The block waits while the lifecycle is below resumed, so the lookup never starts
            // behind a paused screen.
            lifecycleOwner.lifecycleScope.launchWhenResumed {
                withContext(Dispatchers.IO) {
                    val storage = SettingsProvider.components(context).storage().bookmarks()
                    // Only entries whose url equals the page URL exactly count. If several match,
                    // the first one is edited.
                    val bookmarks = storage.getBookmarksByUrl(url).filter { it.url == url }
                    if (bookmarks.isNotEmpty()) {
                        withContext(Dispatchers.Main) {
                            navController.navigateIfCurrent(2131296492, BookmarkEditFragmentAction(bookmarks.first().guid), null)
                        }
                    } else {
                        // Still on IO here; addBookmarks does its own IO and Main switches.
                        addBookmarks(url, title)
                    }
                }
            }
        }
    }

    /**
     * Each action maps to at most one branch. Actions not listed fall to the empty else and do
     * nothing.
     */
    private fun handleMenuAction(action: HomeMenuAction) {
        when (action) {
            HomeMenuAction.AddBookmark -> {
                addOrEditBookmarks()
            }
            HomeMenuAction.Bookmarks -> {
                // Every navigation in this method goes through navigateIfCurrent with the same
                // destination id 2131296492 and null as the third argument.
                navController.navigateIfCurrent(
                    2131296492, BookmarkFragmentAction(0), null
                )
            }
            HomeMenuAction.History -> {
                navController.navigateIfCurrent(
                    2131296492, ActionOnlyNavDirections(R.id.action_browserFragment_to_historyFragment), null
                )
            }
            HomeMenuAction.Downloads -> {
                navController.navigateIfCurrent(
                    2131296492, BrowserDownloadsFragmentAction(null), null
                )
            }
            HomeMenuAction.AddToShortcuts -> {
                // Compares the stored shortcut count with the preference limit. For example, with
                // a limit of 8, a count of 8 is refused (8 >= 8), while a count of 7 adds one and
                // reaches 8.
                lifecycleOwner.lifecycleScope.launchWhenResumed {
                    val shortcutsStorage = SettingsProvider.components(context).storage().shortcuts()
                    val size = shortcutsStorage.shortcutDao().getAllShortcuts().size
                    val max = SettingsProvider.preferences(context).shortcutsMaxLimit
                    if (size >= max) {
                        browserMenu?.isPinned = false
                        ToastHelper.showToastRes(context, 2131952865)
                    } else {
                        // Join makes the resumed-lifecycle coroutine wait until the shortcut is
                        // stored and the snackbar is shown.
                        scope.launch {
                            val contextMenuCandidate = ContextHolder2.store(context).state.findCustomTabOrSelectedTab(sessionId)

                            // With no tab or no URL the launch ends and nothing is stored.
                            val url = contextMenuCandidate?.content?.url ?: return@launch
                            val title = contextMenuCandidate.content.title

                            // The URL goes into both the shortcut table and the pinned top sites,
                            // which is why RemoveFromShortcuts clears both.
                            shortcutsStorage.addShortcut(url, title, false, iconUrl = null)

                            val topSites = SettingsProvider.components(context).useCases().topSitesUseCase
                            topSites.addPinnedSites(title, url, false)

                            withContext(Dispatchers.Main) {
                                menuButton.get()?.let { anchor ->
                                    CustomSnackbar.make(anchor, -1).let { snackbar ->
                                        snackbar.attachTo(anchor.parent as View)
                                        (snackbar.binding.messageText as TextView).text = context.getString(2131951812)
                                        snackbar.showAction(context.getString(2131952779)){
                                            navController.navigateIfCurrent(2131296492, BrowserFragmentAction(7), null)
                                        }
                                        snackbar.show()
                                    }
                                }
                            }
                        }.join()
                    }
                }
            }
            HomeMenuAction.RemoveFromShortcuts -> {
                lifecycleOwner.lifecycleScope.launchWhenResumed {
                    // Removes every shortcut row with the URL, but only the first pinned site
                    // whose URL matches. The toast shows even when nothing matched.
                    scope.launch {
                        val contextMenuCandidate = ContextHolder2.store(context).state.findCustomTabOrSelectedTab(sessionId)
                        val url = contextMenuCandidate?.content?.url ?: return@launch
                        SettingsProvider.components(context).storage().shortcuts().shortcutDao().deleteByUrl(url)

                        val pinnedSites = SettingsProvider.components(context).storage().pinnedSiteStorage
                        val pinnedSite = pinnedSites.getPinnedSites().find {
                            // Pinned sites match if their URLs match
                            it.url == url
                        }
                        pinnedSite?.let {
                            SettingsProvider.components(context).useCases().topSitesUseCase.removeTopSites(pinnedSite)
                        }
                        withContext(Dispatchers.Main) {
                            ToastHelper.showToastRes(context, 2131951833)
                        }
                    }.join()
                }
            }
            // Both actions open the same theme dialog, and its callback reapplies the
            // follow-system setting.
            HomeMenuAction.Theme, HomeMenuAction.NightMode -> {
                ColorSchemeUtils.showThemeDialog(context) {
                    BrowserUtils.setFollowSystem(lifecycleOwner, context, activity, navController, this)
                }
            }
            // The back stack pops to homeFragment and keeps it. The mode is set first, then
            // handleTabsRemoved runs with the matching privacy flag and asks for a new tab.
            HomeMenuAction.PrivateMode -> {
                val mode = BrowsingMode.fromBoolean(true)
                navController.popBackStack(R.id.homeFragment, false)
                activity.browsingModeManager.mode = mode
                activity.handleTabsRemoved(isPrivate = true, createTab = true)
            }
            // Mirrors PrivateMode with the normal mode and isPrivate false.
            HomeMenuAction.NormalMode -> {
                val mode = BrowsingMode.Normal
                navController.popBackStack(R.id.homeFragment, false)
                activity.browsingModeManager.mode = mode
                activity.handleTabsRemoved(isPrivate = false, createTab = true)
            }
            // Quitting is handed to deleteAndQuit, which runs in the lifecycle owner's scope.
            HomeMenuAction.Quit -> {
                activity.deleteAndQuit(lifecycleOwner.lifecycleScope)
            }
            // Text-only mode is paired with the storage's safeBrowsingEnabled flag. The reload
            // loads the current page again under the new values.
            HomeMenuAction.TextOnlyOn -> {
                SettingsProvider.preferences(context).shouldTextOnly = true
                SettingsProvider.components(context).storage().safeBrowsingEnabled = true
                ToastHelper.showToastRes(context, 2131951841)
                SettingsProvider.components(context).useCases().sessionUseCases().reload()
            }
            // Undoes TextOnlyOn flag for flag, then reloads the same way.
            HomeMenuAction.TextOnlyOff -> {
                SettingsProvider.preferences(context).shouldTextOnly = false
                SettingsProvider.components(context).storage().safeBrowsingEnabled = false
                ToastHelper.showToastRes(context, 2131951840)
                SettingsProvider.components(context).useCases().sessionUseCases().reload()
            }
            HomeMenuAction.ShowMenu -> {
                // Show menu
                bottomBarController.showMenu()
            }

            // Desktop mode is paired with the storage's javascriptEnabled flag. requestDesktopSite
            // takes the same boolean as the preference.
            HomeMenuAction.DesktopModeOn -> {
                SettingsProvider.preferences(context).shouldUserAgentDesktop = true
                SettingsProvider.components(context).storage().javascriptEnabled = true
                SettingsProvider.components(context).useCases().sessionUseCases().requestDesktopSite(true)
                ToastHelper.showToastRes(context, 2131951819)
            }
            // Clears both flags set by DesktopModeOn and asks the session to leave desktop mode.
            HomeMenuAction.DesktopModeOff -> {
                SettingsProvider.preferences(context).shouldUserAgentDesktop = false
                SettingsProvider.components(context).storage().javascriptEnabled = false
                SettingsProvider.components(context).useCases().sessionUseCases().requestDesktopSite(false)
                ToastHelper.showToastRes(context, 2131951817)
            }
            HomeMenuAction.DownloadList -> {
                navController.navigateIfCurrent(
                    2131296492, ActionOnlyNavDirections(R.id.action_browserFragment_to_downloadFragment2), null
                )
            }
            // Each lookup returns from the labelled block on null, and so does an engine other
            // than SystemEngineSession. In those cases no loading dialog appears.
            HomeMenuAction.Screenshot -> {
                lifecycleOwner.lifecycleScope.launchWhenResumed b@{
                    val browserSession = ContextHolder2.store(context).state.selectedTab ?: return@b
                    // The tab is looked up again by id, and its engine state supplies the WebView.
                    val sessionState = ContextHolder2.store(context).state.findTab(browserSession.id) ?: return@b
                    val engineSession = sessionState.engineState.engineSession ?: return@b
                    if (engineSession !is SystemEngineSession) return@b
                    // TODO：这里我们只考虑了使用 System WebView 内核
                    val webView = engineSession.webView
                    activity.showLoadingDialog()
                    // The page is captured twice, with false and then true as the second argument.
                    // Either path may be null if a capture returned no file.
                    val file = ScreenshotUtils.captureWebView(webView, false)
                    val file1 = ScreenshotUtils.captureWebView(webView, true)
                    // The dialog is dismissed only after both captures finish. The screenshot
                    // screen then gets both paths.
                    activity.dismissLoadingDialog()
                    navController.navigateIfCurrent(2131296492, ScreenshotFragmentAction(file?.path, file1?.path), null)
                }
            }
            HomeMenuAction.EditBookmark -> {
                addOrEditBookmarks()
            }
            HomeMenuAction.DeleteBrowsingData -> {
                navController.navigateIfCurrent(
                    2131296492, DeleteBrowsingDataFragmentAction(0), null
                )
            }
            // Share and Settings run the bar view's own click handlers, so the menu and bar behave
            // alike.
            HomeMenuAction.Share -> barView.onShareClick()
            HomeMenuAction.Settings -> barView.onSettingsClick()
            // Apps starts an app search from the search page, as the bar's own search click does.
            HomeMenuAction.Apps -> barView.onMenuClick(barView.bottomBar.getMenuButton())
            // A new supplier is built around the controller's fragment with the code 5 and invoked
            // at once.
            HomeMenuAction.FindInPage -> BrowserFragmentActionSupplier(bottomBarController.fragment, 5).invoke()
            HomeMenuAction.Feedback -> {
                navController.navigateIfCurrent(2131296492, ActionOnlyNavDirections(R.id.action_global_feedbackFragment), null)
            }
            HomeMenuAction.Profiles -> {
                navController.navigateIfCurrent(2131296492, ActionOnlyNavDirections(R.id.action_global_loginFragment), null)
            }
            // Pull to refresh: the setting flips and the page's swipe layout follows it.
            HomeMenuAction.Refresh -> {
                // The stored setting is negated, e.g. true becomes false. The swipe layout is then
                // enabled only if the controller allows it for the fragment's current full-screen
                // state.
                val settings = SettingsProvider.settings(context)
                settings.swipeToRefreshSetting = !settings.swipeToRefreshSetting
                val fragment = bottomBarController.fragment
                // A null binding or swipeRefresh skips the update, and the setting change still
                // stands.
                fragment.binding?.swipeRefresh?.isEnabled =
                    (fragment.swipeRefreshController.value as SwipeRefreshController).isSwipeRefreshEnabled(fragment.isFullScreen)
            }
            // The page goes to the system's print dialog, which also saves it as a PDF.
            HomeMenuAction.Print, HomeMenuAction.SaveToPdf -> {
                // With no selected tab, or an engine that is not SystemEngineSession, the method
                // returns and no dialog opens.
                val tab = ContextHolder2.store(context).state.selectedTab ?: return
                val webView = (tab.engineState.engineSession as? SystemEngineSession)?.webView ?: return
                val title = tab.content.title
                val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
                // The tab title names both the print job and the adapter's document.
                printManager.print(title, webView.createPrintDocumentAdapter(title), null)
            }
            else -> {}
        }
    }

    /** A tapped item of the browser's bottom-bar menu. */
    fun onItemTapped(action: HomeMenuAction) = handleMenuAction(action)
}

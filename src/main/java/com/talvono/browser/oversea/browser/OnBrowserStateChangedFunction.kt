/*
 * Runs when a tab's state changes and works through the fragment's MenuController. It sets the
 * engine view's content description and shows or hides the bars by full-screen state. It also
 * hides the open-in-app tip and pushes a lagging load to full progress.
 */
package com.talvono.browser.oversea.browser

import com.talvono.browser.oversea.AppInstance
import app.common.ViewUtils
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.state.selector.findTabOrCustomTab
import mozilla.components.browser.state.state.SessionState
import app.history.util.BrowserUtils

internal class OnBrowserStateChangedFunction(
    private val fragment: BaseBrowserFragment
) : (SessionState) -> Unit {

    override fun invoke(sessionState: SessionState) {
        val menuController = fragment.menuController
        // If any supplier value is missing, the call ends before any view or tab controller is
        // touched.
        if (!menuController.isEnabled()) return
        val context = menuController.tabStateProvider() ?: return
        val engineView = menuController.settingsProvider() ?: return
        val openExternalAppTipsView = menuController.openExternalAppTipsProvider() ?: return
        // Custom tabs keep their own look, so the tab controller is only told about normal
        // screens.
        if (!menuController.isTabControllerDisabled()) {
            menuController.onTabStateChanged(sessionState)
        }
        // 设置 EngineView 的 contentDescription
        engineView.asView().contentDescription =
            BrowserUtils.buildSearchUrl(
                sessionState,
                context,
                sessionState.content.url,
                ViewUtils.toArrayList(menuController.store.state.tabs),
                AppInstance.pendingSearchQuery,
                AppInstance.pendingSearchSuffix,
                true
            )
        // While the page is full screen, both bars are hidden again on every state change, so no
        // later update shows them.
        if (menuController.isToolbarAutoHidden()) {
            menuController.hideTopBar()
            menuController.hideBottomBar()
        } else {
            menuController.showBars()
        }
        // OpenExternalAppTipsView
        openExternalAppTipsView.hide()
        // 查找对应的ContextMenuSession
        val session = menuController.store.state.findTabOrCustomTab(sessionState.id)
        if (session != null) {
            val engineSession = session.engineState.engineSession
            // Only the system WebView engine is checked, because the check reads its WebView's URL
            // and progress directly.
            if (engineSession is SystemEngineSession) {
                // WebView 已加载完成而 tab 状态仍显示未完成时，通知观察者
                if (engineSession.webView.url == sessionState.content.url && engineSession.webView.progress == 100 && (sessionState.content.progress != 100 || sessionState.content.loading)) {
                    // Example: the WebView is at the tab's URL with progress 100, but the tab says
                    // 80, or says it is still loading. The session's observers then get
                    // onProgress(100).
                    engineSession.notifyObservers {
                        onProgress(100)
                    }
                }
            }
        }
    }
}

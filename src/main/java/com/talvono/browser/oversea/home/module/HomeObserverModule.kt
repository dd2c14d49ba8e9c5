/*
 * Connects the home activity to app-wide state, and on first start attaches LiveData observers and
 * browser-store flows that are tied to the activity's lifecycle. When the browser store finishes
 * restoring, two things happen: leftover blank tabs are closed, and the home fragment may show a
 * tip to reopen the last unclosed page. When the tab list changes, each system engine session gets
 * a provider for the activity's decor view. That provider stops answering once onDestroy cancels
 * the module's background scope.
 */
package com.talvono.browser.oversea.home.module

import kotlinx.coroutines.isActive
import kotlinx.coroutines.cancel
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.BrowserApplication
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.home.HomeFragment
import com.talvono.browser.oversea.view.CommonBottomTipsView
import app.settings.provider.components
import app.settings.provider.settings
import extensions.getStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import modules.HomeModule
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import app.ui.model.HomeViewModel
import app.callback.FragmentCallback
import app.browser.callbacks.MultiLambda
import app.callback.CallbackDispatcher2

/**
 * navHost is only read to check it is attached and to find its primary fragment; the activity
 * supplies the store, settings and window.
 */
class HomeObserverModule(
    @JvmField val activity: HomeActivity,
    private val viewModel: HomeViewModel,
    private val navHost: NavHostFragment
) : HomeModule {

    // Closes blank tabs, keeping the selected one if it is blank, otherwise the first blank one.
    fun removeBlankTabs() {
        // Example: tabs A (about:blank), B (a web page, selected) and C (empty URL) give the blank
        // list [A, C]. Since B is not in it, index 0 is dropped and only C is closed. If C were
        // selected, C would be kept and A closed.
        val store = activity.getStore
        val selectedTabId = store.state.selectedTab?.id
        val blankTabIds = store.state.tabs.filter {
            it.content.url == "" || it.content.url == "about:blank"
        }.map { it.id }.toMutableList()
        if (blankTabIds.contains(selectedTabId)) {
            blankTabIds.remove(selectedTabId)
        } else {
            if (blankTabIds.isNotEmpty()) {
                blankTabIds.removeAt(0)
            }
        }
        activity.components.useCases.tabsUseCases.removeTabs(blankTabIds)
    }

    /**
     * Runs the cleanup at once if the restore has already finished. Otherwise it collects
     * restoreComplete for the activity's lifetime, and ifChanged makes cleanup run each time the
     * value changes to true.
     */
    fun clearBlankPageAfterRestoreComplete() {
        val store = activity.getStore
        if (store.state.restoreComplete) {
            removeBlankTabs()
        } else {
            store.flowScoped(activity) { flow ->
                flow.map { state -> state.restoreComplete }
                    .ifChanged()
                    .collect {
                        if (it) {
                            removeBlankTabs()
                        }
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle) {

    }

    /**
     * Scope of the latest collector started from homeUiState, kept so the next emission can cancel
     * it.
     */
    private var lastUnclosedPageScope: CoroutineScope? = null
    /**
     * Set on the first onStart and never cleared.
     */
    private var observing = false

    override fun onStart(owner: LifecycleOwner) {
        // The observers below live as long as the activity, so a second start adds none.
        if (observing) return
        observing = true
        viewModel.homeUiState.observe(owner) {
            val store = activity.getStore
            // Cancelling the previous scope leaves at most one last-unclosed-page collector,
            // however often homeUiState emits.
            lastUnclosedPageScope?.cancel()
            lastUnclosedPageScope = store.flowScoped(activity) { flow ->
                observeLastUnclosedPage(store, flow)
            }
        }
        val baseAppViewModel = AppGlobals.getBaseAppViewModel()
        baseAppViewModel.startupConfigLiveData.observe(owner) {
            clearBlankPageAfterRestoreComplete()
        }
        // The server's agreement version (MultiLambda kind 10) and update answers (CallbackDispatcher2 kind 14)
        // reach their dialogs through these observers.
        baseAppViewModel.agreementLiveData.observe(owner) { MultiLambda(10, this).invoke(it) }
        baseAppViewModel.checkUpdateLiveData.observe(owner) { CallbackDispatcher2(14, this).invoke(it) }
        baseAppViewModel.settingsChanges.observe(owner) {
            // With no current session, the safe call skips the change.
            BrowserApplication.currentSession?.onAccessibilityStateChanged(it)
        }
        AppInstance.appState.appEvents.observe(owner) {
            it.onAppEvents()
        }
        AppInstance.appState.navigationEvents.observe(owner) {
            it.onNavigationEvents()
        }
        activity.getStore.flowScoped(activity) {
            observeTabsChange(it)
        }
    }

    /**
     * Regular and custom tabs are combined so both kinds get the provider. ifChanged skips
     * emissions whose combined list equals the last one. Each remaining emission reassigns the
     * provider on every system session, including sessions that already had one.
     */
    private suspend fun observeTabsChange(flow: Flow<BrowserState>) {
        flow
            .mapNotNull { state -> state.tabs + state.customTabs }
            .ifChanged()
            .collect { tabs ->
                tabs.forEach {
                    val engineSession = it.engineState.engineSession
                    if (engineSession is SystemEngineSession) {
                        engineSession.decorViewProvider = { result: (View) -> Unit ->
                            activity.live {
                                // After onDestroy cancels ioScope, the callback is never invoked,
                                // so no decor view is handed out.
                                if (ioScope.isActive) {
                                    result(activity.window.decorView)
                                }
                            }
                        }
                    }
                }
            }
    }

    private suspend fun observeLastUnclosedPage(
        store: BrowserStore,
        flow: Flow<BrowserState>
    ) {
        // Reacts only to changes of restoreComplete, and acts when it becomes true.
        flow.map { state -> state.restoreComplete }
            .ifChanged()
            .collect {
                if (it) {
                    val selectedTab = store.state.selectedTab
                    var lastUnclosedPage = selectedTab?.content?.url
                    // The tip needs an attached navHost and a selected tab whose URL is neither
                    // null, blank nor about:blank.
                    if (navHost.isAdded && !lastUnclosedPage.isNullOrBlank() && lastUnclosedPage != "about:blank" && lastUnclosedPage != "") {
                        val currentFragment = navHost.childFragmentManager.primaryNavigationFragment
                        // The tip only appears while the home fragment is the primary navigation
                        // fragment.
                        if (currentFragment is HomeFragment) {
                            val showLastPageByDefault = activity.settings().lastPageIsWeb
                            if (showLastPageByDefault) {
                                currentFragment.analytics.track("showLastUnclosedPageTips", null)
                                // Choosing the tip hands it to restoreBrowserState on the home
                                // fragment.
                                CommonBottomTipsView.show(
                                    currentFragment.bottomMessageContainer,
                                    2131952056,
                                    lastUnclosedPage,
                                    2131952057,
                                    { tips, _ ->
                                        currentFragment.restoreBrowserState(tips)
                                    },
                                    true,
                                    10
                                )
                                // Clearing the setting means later restore completions skip the
                                // tip until lastPageIsWeb is true again.
                                activity.settings().lastPageIsWeb = false
                            }
                        }
                    }
                }
            }
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    /**
     * Hands each wallpaper the app applies to the home screens shown (FragmentCallback kind 14),
     * while the activity lives.
     */
    fun observe() {
        val applyToHome = FragmentCallback(14, this)
        AppInstance.get().wallpaper.observe(activity) { applyToHome.invoke(it) }
    }


    /** The module's background scope: work handed to it stops when the activity is destroyed. */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onDestroy(owner: LifecycleOwner) {
        // This also cancels children of ioScope, because the SupervisorJob is its parent job.
        ioScope.cancel()
    }
}

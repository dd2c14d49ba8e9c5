/*
 * Subscribes a browser fragment to browser store state and turns chosen state changes into side
 * effects: a session callback on URL change, thumbnail capture, picture-in-picture and tab
 * selection callbacks, returning home after restore, and renaming stored input history. Each
 * method opens its own subscription through consumeFlow, tied to the fragment and the given
 * lifecycle owner. Each subscription narrows the state, drops repeats with ifChanged or
 * ifAnyChanged, then acts. The methods share no state, so calling one twice duplicates its effect.
 */
package com.talvono.browser.oversea.browser.controller

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.BaseBrowserFragment
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import app.settings.provider.SettingsProvider.getServiceRegistry
import app.browser.fragments.BrowserFragmentSessionSupplier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.selector.getNormalOrPrivateTabs
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.browser.thumbnails.BrowserThumbnails
import mozilla.components.lib.state.ext.consumeFlow
import mozilla.components.support.base.feature.ViewBoundFeatureWrapper
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifAnyChanged
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

class BrowserStateObserver(
    private val fragment: BaseBrowserFragment,
    private val browserSession: LifecycleOwner?,
    private val store: BrowserStore,
    private val sessionId: String?,
    private val activitySupplier: () -> HomeActivity?,
) {

    /**
     * Calls the supplier each time the URL of the custom tab for sessionId, or else the selected
     * tab, changes. Its return value is ignored.
     */
    fun closeFindInPageBarOnNavigation(sessionSupplier: BrowserFragmentSessionSupplier) {
        fragment.consumeFlow(store, browserSession) { flow ->
            flow.mapNotNull { it.findCustomTabOrSelectedTab(sessionId) }
                .ifAnyChanged { tab -> arrayOf(tab.content.url) }
                .collect { sessionSupplier.invoke() }
        }
    }

    fun observeLoadingStateChange(thumbnailsFeature: ViewBoundFeatureWrapper<BrowserThumbnails>) {
        // Because ifChanged runs before the filter, progress 40, 100, 100 yields one screenshot
        // request. A later reload that drops below 100 and climbs back yields another. If get()
        // returns null, nothing is requested.
        fragment.consumeFlow(store, browserSession) { flow ->
            flow.ifChanged { it.selectedTab?.content?.progress }
                .mapNotNull { it.selectedTab?.content?.progress }
                .filter { it == 100 }
                .collect {
                    thumbnailsFeature.get()?.requestScreenshot()
                }
        }
    }

    fun observePictureInPictureMode(onChange: (SessionState) -> Unit) {
        // Emits the tab whenever pictureInPictureEnabled flips. The first value seen also passes
        // ifChanged.
        fragment.consumeFlow(store, browserSession) { flow ->
            flow.mapNotNull { it.findTabOrCustomTabOrSelectedTab(sessionId) }
                .ifChanged { it.content.pictureInPictureEnabled }
                .collect { onChange(it) }
        }
    }

    fun observeRestoreComplete(navController: NavController) {
        fragment.consumeFlow(store, browserSession) { flow ->
            flow.map { state -> state.restoreComplete }
                .ifChanged()
                .collect {
                    // Acts only on the change to true, and skips the event if no activity is
                    // available. It returns to homeFragment, keeping it on the stack, when the
                    // current mode has no tabs or no tab is selected.
                    if (it) {
                        val activity = activitySupplier() ?: return@collect
                        val mode = (activity.browsingModeManager.mode as BrowsingMode)
                        if (store.state.getNormalOrPrivateTabs(mode.isPrivate()).isEmpty() || store.state.selectedTabId == null) {
                            navController.popBackStack(R.id.homeFragment, false)
                        }
                    }
                }
        }
    }

    fun observeTabSelection(onSelect: (TabSessionState) -> Unit) {
        // Keyed on the selected tab id, so content updates within the same tab do not fire again.
        // A cleared selection is dropped by mapNotNull.
        fragment.consumeFlow(store, browserSession) { flow ->
            flow.ifChanged { it.selectedTabId }
                .mapNotNull { it.selectedTab }
                .collect { onSelect(it) }
        }
    }

    fun observeTitleChange() {
        fragment.consumeFlow(store, browserSession) { flow ->
            flow.ifChanged { it.selectedTab?.content?.title }
                .mapNotNull { state ->
                    state.selectedTab?.let {
                        it.content
                    }
                }.filter {
                    it.title.isNotBlank()
                            && !it.title.startsWith("https://")
                            && !it.title.startsWith("http://")
                }.collect { selectedTab ->
                    withContext(Dispatchers.Main) {
                        // By the time the main dispatcher runs, the fragment may have been
                        // detached. Without a context there is no database to update.
                        if (!fragment.isAdded) {
                            return@withContext
                        }
                        // Stored input history whose address is part of the page URL takes the page title
                        for (entity in (fragment.context?.let {
                            getServiceRegistry(it)?.store
                        }?.database?.inputHistoryDao?.getAllInputHistory() ?: return@withContext)) {
                            var content = entity.content
                            if (content.startsWith("https://")) {
                                content = content.removePrefix("https://")
                            } else if (content.startsWith("http://")) {
                                content = content.removePrefix("http://")
                            }
                            // This is a substring test, so every entry found inside the URL gets
                            // the title. A short entry can match many pages.
                            if (selectedTab.url.contains(content)) {
                                fragment.context?.let {
                                    getServiceRegistry(it)?.store
                                }?.database?.inputHistoryDao?.updateInputHistory(
                                    entity.copy(title = selectedTab.title)
                                )
                            }
                        }
                    }
                }
        }
    }
}

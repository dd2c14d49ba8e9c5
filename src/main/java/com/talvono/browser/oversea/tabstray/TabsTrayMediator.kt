package com.talvono.browser.oversea.tabstray

import androidx.lifecycle.LifecycleOwner
import mozilla.components.browser.state.selector.normalTabs
import mozilla.components.browser.state.selector.privateTabs
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.ext.observe

/** Keeps the tray's store in step with the browser's open tabs while [owner] is started. */
class TabsTrayMediator(
    private val browserStore: BrowserStore,
    private val tabsTrayStore: TabsTrayStore,
) {
    fun start(owner: LifecycleOwner) {
        browserStore.observe(owner) { state ->
            tabsTrayStore.dispatch(TabsTrayAction.UpdateTabs(state.normalTabs, state.privateTabs))
        }
    }
}

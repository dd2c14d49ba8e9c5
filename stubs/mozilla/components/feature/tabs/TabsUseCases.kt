// Stand-in for Mozilla Android Components feature-tabs: mozilla.components.feature.tabs.TabsUseCases.
package mozilla.components.feature.tabs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.browser.session.storage.SessionStorage
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.RestoreCompleteAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineSession

/** Use cases that add, select and remove tabs. */
class TabsUseCases(store: BrowserStore) {

    /** Selects a tab. */
    class SelectTabUseCase(private val store: BrowserStore) {
        operator fun invoke(tabId: String) {
            store.dispatch(TabListAction.SelectTabAction(tabId))
        }
    }

    /** The tab the last single removal took away and whether it was selected, for [undo]. */
    class UndoHistory {
        @Volatile var tab: TabSessionState? = null
        @Volatile var wasSelected: Boolean = false
    }

    private val undoHistory = UndoHistory()

    /**
     * Removes a tab (its session is closed by the engine middleware); with an [undoHistory] the tab
     * is kept there until the next removal, so [UndoTabRemovalUseCase] can bring it back.
     */
    class RemoveTabUseCase(private val store: BrowserStore, private val undoHistory: UndoHistory? = null) {
        operator fun invoke(tabId: String) {
            remember(tabId)
            store.dispatch(TabListAction.RemoveTabAction(tabId))
        }

        operator fun invoke(tabId: String, selectParentIfExists: Boolean) {
            remember(tabId)
            store.dispatch(TabListAction.RemoveTabAction(tabId, selectParentIfExists))
        }

        private fun remember(tabId: String) {
            val history = undoHistory ?: return
            history.tab = store.state.findTab(tabId)
            history.wasSelected = store.state.selectedTabId == tabId
        }
    }

    /** Brings back the tab the last removal took away (once), selecting it again if it was selected. */
    class UndoTabRemovalUseCase(private val store: BrowserStore, private val undoHistory: UndoHistory) {
        operator fun invoke() {
            val tab = undoHistory.tab ?: return
            undoHistory.tab = null
            store.dispatch(TabListAction.RestoreAction(listOf(tab), if (undoHistory.wasSelected) tab.id else null))
        }
    }

    /** Removes several tabs. */
    class RemoveTabsUseCase(private val store: BrowserStore) {
        operator fun invoke(ids: List<String>) {
            store.dispatch(TabListAction.RemoveTabsAction(ids))
        }
    }

    /** Adds a tab for [url]; it is selected unless told otherwise and starts loading unless told otherwise. */
    class AddNewTabUseCase(private val store: BrowserStore) {
        operator fun invoke(
            url: String = "about:blank",
            selectTab: Boolean = true,
            startLoading: Boolean = true,
            parentId: String? = null,
            flags: EngineSession.LoadUrlFlags = EngineSession.LoadUrlFlags.none(),
            contextId: String? = null,
            engineSession: EngineSession? = null,
            source: SessionState.Source = SessionState.Source.Internal.NewTab,
            searchTerms: String = "",
            private: Boolean = false,
        ): String {
            val tab = createTab(
                url = url,
                private = private,
                parent = parentId?.let { store.state.findTab(it) },
                contextId = contextId,
                engineSession = engineSession,
                source = source,
                searchTerms = searchTerms,
            )
            store.dispatch(TabListAction.AddTabAction(tab, select = selectTab))
            if (startLoading) {
                store.dispatch(EngineAction.LoadUrlAction(tab.id, url, flags))
            }
            return tab.id
        }
    }

    /** Removes every tab. */
    class RemoveAllTabsUseCase(private val store: BrowserStore) {
        operator fun invoke(recoverable: Boolean = true) {
            store.dispatch(TabListAction.RemoveAllTabsAction(recoverable))
        }
    }

    /** Removes every normal tab. */
    class RemoveNormalTabsUseCase(private val store: BrowserStore) {
        operator fun invoke() {
            store.dispatch(TabListAction.RemoveAllNormalTabsAction)
        }
    }

    /** Removes every private tab. */
    class RemovePrivateTabsUseCase(private val store: BrowserStore) {
        operator fun invoke() {
            store.dispatch(TabListAction.RemoveAllPrivateTabsAction)
        }
    }

    /** Selects the tab showing [url], or adds one for it. */
    class SelectOrAddUseCase(private val store: BrowserStore) {
        operator fun invoke(
            url: String,
            private: Boolean = false,
            source: SessionState.Source = SessionState.Source.Internal.NewTab,
            flags: EngineSession.LoadUrlFlags = EngineSession.LoadUrlFlags.none(),
        ): String {
            val existing = store.state.tabs.firstOrNull { it.content.url == url && it.content.private == private }
            return if (existing != null) {
                store.dispatch(TabListAction.SelectTabAction(existing.id))
                existing.id
            } else {
                AddNewTabUseCase(store).invoke(url, private = private, source = source, flags = flags)
            }
        }
    }

    /** Restores the tabs saved in a [SessionStorage]. */
    class RestoreUseCase(private val store: BrowserStore) {
        /**
         * Restores the saved tabs last used no longer than [tabTimeoutInMs] ago, and the saved selection; then,
         * whether or not anything was saved, marks the restore complete (RestoreCompleteAction).
         */
        suspend operator fun invoke(storage: SessionStorage, tabTimeoutInMs: Long = Long.MAX_VALUE) {
            val now = System.currentTimeMillis()
            val state = withContext(Dispatchers.IO) {
                storage.restore { tabTimeoutInMs == Long.MAX_VALUE || now - it.lastAccess <= tabTimeoutInMs }
            }
            if (state != null) store.dispatch(TabListAction.RestoreAction(state.tabs, state.selectedTabId))
            store.dispatch(RestoreCompleteAction)
        }
    }

    val selectTab: SelectTabUseCase by lazy { SelectTabUseCase(store) }
    val restore: RestoreUseCase by lazy { RestoreUseCase(store) }
    val removeTab: RemoveTabUseCase by lazy { RemoveTabUseCase(store, undoHistory) }
    val undo: UndoTabRemovalUseCase by lazy { UndoTabRemovalUseCase(store, undoHistory) }
    val removeTabs: RemoveTabsUseCase by lazy { RemoveTabsUseCase(store) }
    val addTab: AddNewTabUseCase by lazy { AddNewTabUseCase(store) }
    val removeAllTabs: RemoveAllTabsUseCase by lazy { RemoveAllTabsUseCase(store) }
    val removeNormalTabs: RemoveNormalTabsUseCase by lazy { RemoveNormalTabsUseCase(store) }
    val removePrivateTabs: RemovePrivateTabsUseCase by lazy { RemovePrivateTabsUseCase(store) }
    val selectOrAddTab: SelectOrAddUseCase by lazy { SelectOrAddUseCase(store) }
}

// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.reducer.BrowserStateReducer.
package mozilla.components.browser.state.reducer

import mozilla.components.browser.state.action.AppLifecycleAction
import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.CustomTabListAction
import mozilla.components.browser.state.action.DownloadAction
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.InitAction
import mozilla.components.browser.state.action.LastAccessAction
import mozilla.components.browser.state.action.RestoreCompleteAction
import mozilla.components.browser.state.action.SearchAction
import mozilla.components.browser.state.action.ShareResourceAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.ContentState
import mozilla.components.browser.state.state.EngineState
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.TabSessionState

/** Reduces every browser action into the next [BrowserState]. */
internal object BrowserStateReducer {
    fun reduce(state: BrowserState, action: BrowserAction): BrowserState = when (action) {
        is InitAction -> state
        is RestoreCompleteAction -> state.copy(restoreComplete = true)
        is AppLifecycleAction.ResumeAction -> state.copy(isAppForeground = true)
        is AppLifecycleAction.PauseAction -> state.copy(isAppForeground = false)
        is TabListAction -> reduceTabList(state, action)
        is CustomTabListAction -> reduceCustomTabList(state, action)
        is LastAccessAction.UpdateLastAccessAction ->
            state.copy(tabs = state.tabs.map { if (it.id == action.tabId) it.copy(lastAccess = action.lastAccess) else it })
        is ContentAction -> reduceContent(state, action)
        is ShareResourceAction.AddShareAction -> state.updateContent(action.tabId) { it.copy(share = action.resource) }
        is ShareResourceAction.ConsumeShareAction -> state.updateContent(action.tabId) { it.copy(share = null) }
        is EngineAction -> reduceEngine(state, action)
        is DownloadAction -> reduceDownload(state, action)
        is SearchAction -> reduceSearch(state, action)
    }

    private fun reduceTabList(state: BrowserState, action: TabListAction): BrowserState = when (action) {
        is TabListAction.AddTabAction -> {
            require(state.findAnyTab(action.tab.id) == null) { "Tab with same ID already exists" }
            val parentIndex = action.tab.parentId?.let { id -> state.tabs.indexOfFirst { it.id == id } } ?: -1
            val tabs = if (parentIndex >= 0) {
                state.tabs.toMutableList().apply { add(parentIndex + 1, action.tab) }
            } else {
                state.tabs + action.tab
            }
            state.copy(
                tabs = tabs,
                selectedTabId = if (action.select || state.selectedTabId == null) action.tab.id else state.selectedTabId,
            )
        }
        is TabListAction.AddMultipleTabsAction -> {
            // Tabs whose id is already in use are silently dropped in this stub. In Android
            // Components the reducer instead rejects the batch with an IllegalArgumentException,
            // and it also rejects any tab in it that has a parent id.
            val tabs = state.tabs + action.tabs.filter { tab -> state.findAnyTab(tab.id) == null }
            state.copy(tabs = tabs, selectedTabId = state.selectedTabId ?: tabs.firstOrNull { !it.content.private }?.id)
        }
        is TabListAction.SelectTabAction -> state.copy(selectedTabId = action.tabId)
        is TabListAction.RemoveTabAction -> removeTabs(state, listOf(action.tabId), action.selectParentIfExists)
        is TabListAction.RemoveTabsAction -> removeTabs(state, action.tabIds, false)
        is TabListAction.RemoveAllTabsAction -> state.copy(tabs = emptyList(), selectedTabId = null)
        is TabListAction.RemoveAllPrivateTabsAction -> removeTabs(state, state.tabs.filter { it.content.private }.map { it.id }, false)
        is TabListAction.RemoveAllNormalTabsAction -> removeTabs(state, state.tabs.filter { !it.content.private }.map { it.id }, false)
        is TabListAction.RestoreAction -> {
            val tabs = state.tabs + action.tabs.filter { tab -> state.findAnyTab(tab.id) == null }
            // In this stub the restored selected id replaces the current selection whenever that
            // tab is in the list. In Android Components the restored selection is used only when
            // no tab was selected yet, so a tab the user already has open stays selected.
            state.copy(tabs = tabs, selectedTabId = action.selectedTabId?.takeIf { id -> tabs.any { it.id == id } } ?: state.selectedTabId)
        }
    }

    /**
     * Removes the tabs; children of a removed tab get its parent. A removed selected tab hands the selection to
     * its parent (when asked and still there), else to the nearest remaining tab of the same privacy after or
     * before it, else to nothing.
     */
    private fun removeTabs(state: BrowserState, ids: List<String>, selectParentIfExists: Boolean): BrowserState {
        val removed = state.tabs.filter { it.id in ids }
        if (removed.isEmpty()) return state
        val parentOf = removed.associate { it.id to it.parentId }
        val remaining = state.tabs.filter { it.id !in ids }.map { tab ->
            var parent = tab.parentId
            while (parent != null && parent in parentOf) parent = parentOf[parent]
            if (parent != tab.parentId) tab.copy(parentId = parent) else tab
        }
        val selected = state.selectedTabId
        val selectedRemoved = removed.firstOrNull { it.id == selected }
        val newSelected = if (selectedRemoved == null) {
            selected
        } else {
            val parent = if (selectParentIfExists) {
                var id = selectedRemoved.parentId
                while (id != null && id in parentOf) id = parentOf[id]
                remaining.firstOrNull { it.id == id }
            } else null
            parent?.id ?: run {
                val index = state.tabs.indexOfFirst { it.id == selectedRemoved.id }
                val private = selectedRemoved.content.private
                val after = state.tabs.drop(index + 1).firstOrNull { it.id !in ids && it.content.private == private }
                val before = state.tabs.take(index).lastOrNull { it.id !in ids && it.content.private == private }
                (after ?: before)?.id
            }
        }
        return state.copy(tabs = remaining, selectedTabId = newSelected)
    }

    private fun reduceCustomTabList(state: BrowserState, action: CustomTabListAction): BrowserState = when (action) {
        is CustomTabListAction.AddCustomTabAction -> state.copy(customTabs = state.customTabs + action.tab)
        is CustomTabListAction.RemoveCustomTabAction -> state.copy(customTabs = state.customTabs.filter { it.id != action.tabId })
        is CustomTabListAction.RemoveAllCustomTabsAction -> state.copy(customTabs = emptyList())
        is CustomTabListAction.TurnCustomTabIntoNormalTabAction -> {
            val customTab = state.customTabs.firstOrNull { it.id == action.tabId }
            if (customTab == null) {
                state
            } else {
                val tab = TabSessionState(
                    id = customTab.id,
                    content = customTab.content,
                    trackingProtection = customTab.trackingProtection,
                    engineState = customTab.engineState,
                    contextId = customTab.contextId,
                    source = customTab.source,
                )
                state.copy(customTabs = state.customTabs - customTab, tabs = state.tabs + tab)
            }
        }
    }

    private fun reduceContent(state: BrowserState, action: ContentAction): BrowserState = when (action) {
        is ContentAction.UpdateUrlAction -> state.updateContent(action.sessionId) {
            when {
                it.url == action.url -> it
                it.url.substringBefore('#') == action.url.substringBefore('#') -> it.copy(url = action.url)
                else -> it.copy(url = action.url, icon = null, title = "")
            }
        }
        is ContentAction.UpdateProgressAction -> state.updateContent(action.sessionId) { it.copy(progress = action.progress) }
        is ContentAction.UpdateTitleAction -> state.updateContent(action.sessionId) { it.copy(title = action.title) }
        is ContentAction.UpdateLoadingStateAction -> state.updateContent(action.sessionId) { it.copy(loading = action.loading) }
        is ContentAction.UpdateSearchTermsAction -> state.updateContent(action.sessionId) { it.copy(searchTerms = action.searchTerms) }
        is ContentAction.UpdateSecurityInfoAction -> state.updateContent(action.sessionId) { it.copy(securityInfo = action.securityInfo) }
        is ContentAction.UpdateIconAction -> state.updateContent(action.sessionId) {
            if (it.url == action.pageUrl) it.copy(icon = action.icon) else it
        }
        is ContentAction.RemoveIconAction -> state.updateContent(action.sessionId) { it.copy(icon = null) }
        is ContentAction.UpdateThumbnailAction -> state.updateContent(action.sessionId) { it.copy(thumbnail = action.thumbnail) }
        is ContentAction.UpdateDownloadAction -> state.updateContent(action.sessionId) {
            it.copy(download = action.download.copy(sessionId = action.sessionId))
        }
        is ContentAction.ConsumeDownloadAction -> state.updateContent(action.sessionId) {
            if (it.download?.id == action.downloadId) it.copy(download = null) else it
        }
        is ContentAction.CancelDownloadAction -> state.updateContent(action.sessionId) {
            if (it.download?.id == action.downloadId) it.copy(download = null) else it
        }
        is ContentAction.UpdateHitResultAction -> state.updateContent(action.sessionId) { it.copy(hitResult = action.hitResult) }
        is ContentAction.ConsumeHitResultAction -> state.updateContent(action.sessionId) { it.copy(hitResult = null) }
        is ContentAction.UpdatePromptRequestAction -> state.updateContent(action.sessionId) {
            it.copy(promptRequests = it.promptRequests + action.promptRequest)
        }
        is ContentAction.ConsumePromptRequestAction -> state.updateContent(action.sessionId) {
            it.copy(promptRequests = it.promptRequests - action.promptRequest)
        }
        is ContentAction.AddFindResultAction -> state.updateContent(action.sessionId) {
            it.copy(findResults = it.findResults + action.findResult)
        }
        is ContentAction.ClearFindResultsAction -> state.updateContent(action.sessionId) { it.copy(findResults = emptyList()) }
        is ContentAction.UpdateWindowRequestAction -> state.updateContent(action.sessionId) { it.copy(windowRequest = action.windowRequest) }
        is ContentAction.ConsumeWindowRequestAction -> state.updateContent(action.sessionId) { it.copy(windowRequest = null) }
        is ContentAction.UpdateBackNavigationStateAction -> state.updateContent(action.sessionId) { it.copy(canGoBack = action.canGoBack) }
        is ContentAction.UpdateForwardNavigationStateAction -> state.updateContent(action.sessionId) {
            it.copy(canGoForward = action.canGoForward)
        }
        is ContentAction.UpdatePermissionsRequest -> state.updateContent(action.sessionId) {
            if (it.permissionRequestsList.contains(action.permissionRequest)) it
            else it.copy(permissionRequestsList = it.permissionRequestsList + action.permissionRequest)
        }
        is ContentAction.ConsumePermissionsRequest -> state.updateContent(action.sessionId) {
            it.copy(permissionRequestsList = it.permissionRequestsList - action.permissionRequest)
        }
        is ContentAction.UpdateAppPermissionsRequest -> state.updateContent(action.sessionId) {
            if (it.appPermissionRequestsList.contains(action.appPermissionRequest)) it
            else it.copy(appPermissionRequestsList = it.appPermissionRequestsList + action.appPermissionRequest)
        }
        is ContentAction.ConsumeAppPermissionsRequest -> state.updateContent(action.sessionId) {
            it.copy(appPermissionRequestsList = it.appPermissionRequestsList - action.appPermissionRequest)
        }
        is ContentAction.UpdateDesktopModeAction -> state.updateContent(action.sessionId) { it.copy(desktopMode = action.enabled) }
        is ContentAction.FullScreenChangedAction -> state.updateContent(action.sessionId) { it.copy(fullScreen = action.fullScreenEnabled) }
        is ContentAction.PictureInPictureChangedAction -> state.updateContent(action.sessionId) {
            it.copy(pictureInPictureEnabled = action.pipEnabled)
        }
        is ContentAction.UpdateLoadRequestAction -> state.updateContent(action.sessionId) { it.copy(loadRequest = action.loadRequest) }
        is ContentAction.UpdateRefreshCanceledStateAction -> state.updateContent(action.sessionId) {
            it.copy(refreshCanceled = action.refreshCanceled)
        }
        is ContentAction.UpdateFirstContentfulPaintStateAction -> state.updateContent(action.sessionId) {
            it.copy(firstContentfulPaint = action.firstContentfulPaint)
        }
        is ContentAction.UpdateAppIntentAction -> state.updateContent(action.sessionId) { it.copy(appIntent = action.appIntent) }
        is ContentAction.ConsumeAppIntentAction -> state.updateContent(action.sessionId) { it.copy(appIntent = null) }
    }

    private fun reduceEngine(state: BrowserState, action: EngineAction): BrowserState = when (action) {
        is EngineAction.LinkEngineSessionAction -> state.updateEngine(action.tabId) {
            it.copy(engineSession = action.engineSession, timestamp = action.timestamp, crashed = false)
        }
        is EngineAction.UnlinkEngineSessionAction -> state.updateEngine(action.tabId) { EngineState() }
        is EngineAction.UpdateEngineSessionObserverAction -> state.updateEngine(action.tabId) {
            it.copy(engineObserver = action.engineSessionObserver)
        }
        // The rest are carried out on the engine session by the engine middleware.
        else -> state
    }

    private fun reduceDownload(state: BrowserState, action: DownloadAction): BrowserState = when (action) {
        is DownloadAction.AddDownloadAction -> state.copy(downloads = state.downloads + (action.download.id to action.download))
        is DownloadAction.UpdateDownloadAction ->
            if (state.downloads.containsKey(action.download.id)) state.copy(downloads = state.downloads + (action.download.id to action.download))
            else state
        is DownloadAction.RemoveDownloadAction -> state.copy(downloads = state.downloads - action.downloadId)
        is DownloadAction.RemoveAllDownloadsAction -> state.copy(downloads = emptyMap())
    }

    private fun reduceSearch(state: BrowserState, action: SearchAction): BrowserState = when (action) {
        is SearchAction.SetSearchEnginesAction -> state.copy(
            search = state.search.copy(
                regionSearchEngines = action.regionSearchEngines,
                userSelectedSearchEngineId = action.userSelectedSearchEngineId,
                userSelectedSearchEngineName = action.userSelectedSearchEngineName,
                regionDefaultSearchEngineId = action.regionDefaultSearchEngineId,
                customSearchEngines = action.customSearchEngines,
                hiddenSearchEngines = action.hiddenSearchEngines,
                additionalSearchEngines = action.additionalSearchEngines,
                additionalAvailableSearchEngines = action.additionalAvailableSearchEngines,
                regionSearchEnginesOrder = action.regionSearchEnginesOrder,
                complete = true,
            ),
        )
        is SearchAction.RefreshSearchEnginesAction -> state
        is SearchAction.ApplicationSearchEnginesLoaded ->
            state.copy(search = state.search.copy(applicationSearchEngines = action.applicationSearchEngines))
        is SearchAction.SelectSearchEngineAction -> state.copy(
            search = state.search.copy(
                userSelectedSearchEngineId = action.searchEngineId,
                userSelectedSearchEngineName = action.searchEngineName,
            ),
        )
        is SearchAction.UpdateCustomSearchEngineAction -> {
            val engines = state.search.customSearchEngines
            val index = engines.indexOfFirst { it.id == action.searchEngine.id }
            val updated = if (index < 0) engines + action.searchEngine else engines.toMutableList().apply { set(index, action.searchEngine) }
            state.copy(search = state.search.copy(customSearchEngines = updated))
        }
        is SearchAction.RemoveCustomSearchEngineAction -> state.copy(
            search = state.search.copy(customSearchEngines = state.search.customSearchEngines.filter { it.id != action.searchEngineId }),
        )
    }

    private fun BrowserState.findAnyTab(id: String): SessionState? = tabs.firstOrNull { it.id == id } ?: customTabs.firstOrNull { it.id == id }

    private fun BrowserState.updateSession(id: String, update: (SessionState) -> SessionState): BrowserState {
        val tabIndex = tabs.indexOfFirst { it.id == id }
        if (tabIndex >= 0) {
            return copy(tabs = tabs.toMutableList().apply { set(tabIndex, update(get(tabIndex)) as TabSessionState) })
        }
        val customIndex = customTabs.indexOfFirst { it.id == id }
        if (customIndex >= 0) {
            return copy(customTabs = customTabs.toMutableList().apply {
                set(customIndex, update(get(customIndex)) as mozilla.components.browser.state.state.CustomTabSessionState)
            })
        }
        return this
    }

    private fun BrowserState.updateContent(id: String, update: (ContentState) -> ContentState) =
        updateSession(id) { session ->
            val content = update(session.content)
            if (content === session.content) session else session.createCopy(content = content)
        }

    private fun BrowserState.updateEngine(id: String, update: (EngineState) -> EngineState) =
        updateSession(id) { session -> session.createCopy(engineState = update(session.engineState)) }
}

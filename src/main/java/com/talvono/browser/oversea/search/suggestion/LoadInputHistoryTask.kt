package com.talvono.browser.oversea.search.suggestion

import app.settings.provider.SettingsProvider

/**
 * Shows at most 50 stored entries. An empty result hides the keyword view.
 */
internal suspend fun loadInputHistoryTask(owner: SuggestionBar) {
    val store = SettingsProvider.getInstance(owner.getActivity())
        .database().inputHistoryStore()
    val firstLoaded = store.repository().loadHistory(50, false)
    owner.getKeywordHistoryView().setHistoryList(firstLoaded)
}

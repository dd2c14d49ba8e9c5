package com.talvono.browser.oversea.search.suggestion

import app.settings.provider.SettingsProvider

/**
 * Clears storage first, then passes an empty list so the keyword view hides.
 */
internal suspend fun clearInputHistoryTask(owner: SuggestionBar) {
    val store = SettingsProvider.getInstance(owner.getActivity())
        .database().inputHistoryStore()
    store.repository().clearAll()
    owner.getKeywordHistoryView().setHistoryList(emptyList())
}

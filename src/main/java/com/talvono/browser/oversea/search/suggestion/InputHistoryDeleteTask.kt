package com.talvono.browser.oversea.search.suggestion

import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import app.settings.provider.SettingsProvider

/**
 * Deletes stored entries matching the entity's content; the keyword view is not refreshed here.
 */
internal suspend fun inputHistoryDeleteTask(owner: SuggestionBar, inputHistory: InputHistoryEntity) {
    val store = SettingsProvider.getInstance(owner.getActivity())
        .database().inputHistoryStore()
    store.repository().delete(inputHistory.content)
}

/*
 * Inserts or updates one input-history row for rawQuery, marking whether it parses as a URL and
 * stamping the current time in milliseconds. BrowserSearchFragment runs it on Dispatchers.IO, and
 * only outside private mode.
 */
package com.talvono.browser.oversea.search

import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.ext.navController
import kotlinx.coroutines.CoroutineScope
import mozilla.components.support.ktx.kotlin.isUrl
import java.lang.System

class InputHistoryRecorder(
    private val fragment: BrowserSearchFragment,
    private val rawQuery: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.navController().store.database.inputHistoryDao.insertOrUpdateInputHistory(
            InputHistoryEntity(
                isUrl = rawQuery.isUrl(),
                content = rawQuery,
                ts = System.currentTimeMillis(),
            )
        )
    }
}

/*
 * Passes each PagingData emitted by the history pager straight into the fragment's historyAdapter,
 * casting it to the adapter's FeedBackInfo item type.
 */
package com.talvono.browser.oversea.settings.feedback

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector

class PagedListCollector<T : Any>(
    private val fragment: FeedbackHistoryFragment,
) : FlowCollector<PagingData<T>> {

    override suspend fun emit(value: PagingData<T>) {
        @Suppress("UNCHECKED_CAST") fragment.historyAdapter.submitData(value as PagingData<com.talvono.browser.oversea.base.data.model.FeedBackInfo>)
    }

}

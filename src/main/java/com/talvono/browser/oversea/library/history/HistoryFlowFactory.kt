package com.talvono.browser.oversea.library.history

import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.browser.dispatch.MappingFunction
import com.talvono.browser.oversea.data.database.BrowserDatabase2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The paged history list, newest first, [pageSize] entries a page, kept for as long as the
 * fragment lives. Each visit_history row becomes a [History] (an empty title shows the host).
 */
class HistoryFlowFactory(
    private val pageSize: Int,
    private val fragment: HistoryFragment
) : () -> Flow<PagingData<History>> {
    override fun invoke(): Flow<PagingData<History>> {
        val dao = BrowserDatabase2.getInstance(fragment.requireContext()).getVisitHistoryDao()
        // No visit type is left out of the list.
        val sources = dao.observeByUrls(ArrayList())
        val toHistory = MappingFunction(8)
        return Pager(PagingConfig(pageSize), null, sources.asPagingSourceFactory())
            .flow
            .map { page -> page.map { toHistory.invoke(it) as History } }
            .cachedIn(fragment.lifecycleScope)
    }
}

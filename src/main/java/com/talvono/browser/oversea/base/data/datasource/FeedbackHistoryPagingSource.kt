/*
 * Loads the user's feedback history page by page for the Paging library. Each load asks the data
 * source for one zero-based page and turns a successful response that has a list into a
 * forward-only Page. Missing lists, error results, other result types and thrown exceptions all
 * become LoadResult.Error. Loads of page 0 also tell emptyState whether items came back, and
 * report no data when that page fails with an error result.
 */
package com.talvono.browser.oversea.base.data.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.callback.FragmentCallback
import app.datasource.BrowserDataSourceHolder
import com.talvono.browser.oversea.base.data.DataResult
import com.talvono.browser.oversea.base.data.model.BrowserResponse
import com.talvono.browser.oversea.base.data.model.FeedBackInfo
import com.talvono.browser.oversea.base.data.model.FeedBackListData

class FeedbackHistoryPagingSource(
    private val browserRepository: BrowserDataSourceHolder,
    private val emptyState: FragmentCallback,
) : PagingSource<Int, FeedBackInfo>() {

    /**
     * Returning null makes every refresh start from a null key, which load turns into page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, FeedBackInfo>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FeedBackInfo> {
        return try {

            // A null key marks the initial load, so the first request is always for page 0.
            val currentPage = params.key ?: 0
            val loadSize = params.loadSize

            val safeApiResult = browserRepository.getDataSource().feedbackList(currentPage,loadSize)

            when (safeApiResult) {
                is DataResult.Success<BrowserResponse<FeedBackListData>> -> {
                    val list = safeApiResult.data.data?.list
                    // Only page 0 reports emptiness, so an empty later page never changes the
                    // state set by the first one.
                    if (currentPage == 0) {
                        emptyState.setHasData(!list.isNullOrEmpty())
                    }
                    if (list != null) {
                        LoadResult.Page(
                            data = list,
                            prevKey = null, // Only paging forward.
                            nextKey = if (list.size < loadSize) {
                                // With loadSize 20, a 12-item page ends paging here.
                                null // 没有更多数据
                            } else {
                                // A full page of exactly loadSize items always asks for the next
                                // page, so paging ends only when a later page comes back short.
                                currentPage + 1
                            }
                        )
                    } else {
                        // A success whose body has no list is reported as a failure, not as an
                        // empty page.
                        LoadResult.Error(Exception("获取反馈列表失败"))
                    }
                }
                is DataResult.Error -> {
                    if (currentPage == 0) {
                        emptyState.setHasData(false)
                    }
                    LoadResult.Error(Exception(safeApiResult.message))
                }
                else -> LoadResult.Error(IllegalStateException(safeApiResult.toString()))
            }
        } catch (exception: kotlin.coroutines.cancellation.CancellationException) {
            // Cancellation is rethrown so the general catch below cannot turn it into an error
            // page.
            throw exception
        } catch (exception: Exception) {
            // Exceptions thrown by the data source call become an Error page, and emptyState is
            // not updated on this path.
            LoadResult.Error(exception)
        }
    }
}

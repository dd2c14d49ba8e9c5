/*
 * Pages through the replies to one feedback item, picked by feedbackId, for the Paging library.
 * Each load requests one zero-based page and turns a successful response that has a list into a
 * forward-only Page. Missing lists, error results, other result types and thrown exceptions become
 * LoadResult.Error. When the response to page 0 carries feedback details, they are passed to
 * feedbackInfoState before that page is returned.
 */
package com.talvono.browser.oversea.base.data.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.datasource.BrowserDataSourceHolder
import com.talvono.browser.oversea.base.data.DataResult
import com.talvono.browser.oversea.base.data.model.BrowserResponse
import com.talvono.browser.oversea.base.data.model.ReplyInfoData as ReplyInfo
import com.talvono.browser.oversea.base.data.model.ReplyListData
import com.talvono.browser.oversea.settings.feedback.FeedbackInfoCallback

class FeedbackReplyPagingSource(
    private val browserRepository: BrowserDataSourceHolder,
    private val feedbackId: String,
    private val feedbackInfoState: FeedbackInfoCallback,
) : PagingSource<Int, ReplyInfo>() {

    /**
     * Null restarts every refresh at page 0 rather than near the last viewed position.
     */
    override fun getRefreshKey(state: PagingState<Int, ReplyInfo>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ReplyInfo> {
        return try {
            // A null key means the initial load, mapped to page 0.
            val currentPage = params.key ?: 0
            val loadSize = params.loadSize

            // 调用 API 拿到 DataResult<BrowserResponse<ReplyListData>>
            val safeApiResult = browserRepository.getDataSource().feedbackReplyList(feedbackId,currentPage, loadSize)

            when (safeApiResult) {
                is DataResult.Success<BrowserResponse<ReplyListData>> -> {
                    // The body can be null even on success; the detail update is then skipped and
                    // the null list leads to an error.
                    val replyData = safeApiResult.data.data
                    val list = replyData?.list

                    // 首页时，更新详情
                    if (currentPage == 0) {
                        // Details are passed on only from page 0 and only when present, so a first
                        // page without them makes no update call.
                        replyData?.feedbackInfo?.let { detail ->
                            feedbackInfoState.updateFeedbackInfo(detail)
                        }
                    }

                    if (list != null) {
                        LoadResult.Page(
                            data = list,
                            prevKey = null, // 只支持向后加载
                            nextKey = if (list.size < loadSize) {
                                // With loadSize 10, a 7-item page ends paging here.
                                null // 已无更多数据
                            } else {
                                // A full page always asks for the next one, so paging stops only
                                // once a later page returns fewer items than requested.
                                currentPage + 1
                            }
                        )
                    } else {
                        // A success whose body has no list is reported as an error, not as an
                        // empty page.
                        LoadResult.Error(Exception("获取回复列表失败"))
                    }
                }

                is DataResult.Error -> {
                    // Unlike the history source, no callback is told about the failure; only the
                    // error message is passed to Paging.
                    LoadResult.Error(Exception(safeApiResult.message))
                }
                else -> LoadResult.Error(IllegalStateException(safeApiResult.toString()))
            }
        } catch (exception: kotlin.coroutines.cancellation.CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // Any other exception from the call becomes an Error page; cancellation was rethrown
            // just above.
            LoadResult.Error(exception)
        }
    }

}

// Stand-in for the Paging library's PositionalDataSource (androidx.paging is not served): a source
// that loads rows by position, as Room's LimitOffsetDataSource does.
package androidx.paging

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class PositionalDataSource<T : Any> : DataSource<Int, T>() {
    open class LoadInitialParams(
        @JvmField val requestedStartPosition: Int,
        @JvmField val requestedLoadSize: Int,
        @JvmField val pageSize: Int,
        @JvmField val placeholdersEnabled: Boolean
    )

    open class LoadRangeParams(
        @JvmField val startPosition: Int,
        @JvmField val loadSize: Int
    )

    abstract class LoadInitialCallback<T> {
        abstract fun onResult(data: List<T>, position: Int, totalCount: Int)
        abstract fun onResult(data: List<T>, position: Int)
    }

    abstract class LoadRangeCallback<T> {
        abstract fun onResult(data: List<T>)
    }

    abstract fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>)

    abstract fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>)

    internal override suspend fun loadPage(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, T> =
        when (params) {
            is PagingSource.LoadParams.Refresh -> suspendCancellableCoroutine { cont ->
                val start = params.key ?: 0
                // The page size passed here is the load size, so with the default PagingConfig it
                // is three times config.pageSize; in Paging it is config.pageSize.
                loadInitial(
                    LoadInitialParams(start, params.loadSize, params.loadSize, params.placeholdersEnabled),
                    object : LoadInitialCallback<T>() {
                        // This stub checks nothing and drops totalCount from the page; in Paging
                        // the page also carries position and totalCount minus end as the counts of
                        // items before and after, for placeholders.
                        override fun onResult(data: List<T>, position: Int, totalCount: Int) {
                            val end = position + data.size
                            cont.resume(
                                PagingSource.LoadResult.Page(
                                    data,
                                    if (position <= 0) null else position,
                                    if (end >= totalCount) null else end
                                )
                            )
                        }

                        override fun onResult(data: List<T>, position: Int) {
                            cont.resume(
                                PagingSource.LoadResult.Page(
                                    data,
                                    if (position <= 0) null else position,
                                    if (data.isEmpty()) null else position + data.size
                                )
                            )
                        }
                    }
                )
            }
            is PagingSource.LoadParams.Append -> {
                val data = loadRange(params.key, params.loadSize)
                PagingSource.LoadResult.Page(data, params.key, if (data.isEmpty()) null else params.key + data.size)
            }
            is PagingSource.LoadParams.Prepend -> {
                val start = maxOf(0, params.key - params.loadSize)
                val data = loadRange(start, params.key - start)
                PagingSource.LoadResult.Page(data, if (start == 0) null else start, params.key)
            }
        }

    private suspend fun loadRange(start: Int, size: Int): List<T> = suspendCancellableCoroutine { cont ->
        loadRange(LoadRangeParams(start, size), object : LoadRangeCallback<T>() {
            override fun onResult(data: List<T>) {
                cont.resume(data)
            }
        })
    }

    companion object {
        /** The start of the first load: the requested position, at a page start, kept inside the list. */
        @JvmStatic
        fun computeInitialLoadPosition(params: LoadInitialParams, totalCount: Int): Int {
            val position = params.requestedStartPosition
            val initialLoadSize = params.requestedLoadSize
            val pageSize = params.pageSize
            var pageStart = position / pageSize * pageSize
            val maximumLoadPage = (totalCount - initialLoadSize + pageSize - 1) / pageSize * pageSize
            pageStart = minOf(maximumLoadPage, pageStart)
            return maxOf(0, pageStart)
        }

        @JvmStatic
        fun computeInitialLoadSize(params: LoadInitialParams, initialLoadPosition: Int, totalCount: Int): Int =
            minOf(totalCount - initialLoadPosition, params.requestedLoadSize)
    }
}

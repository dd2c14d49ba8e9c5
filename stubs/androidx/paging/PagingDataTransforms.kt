// Stand-in for Paging 3's PagingDataTransforms (androidx.paging is not served): PagingData.map, which
// shows each item of the pages through a transform as the pages load.
@file:JvmName("PagingDataTransforms")

package androidx.paging

fun <T : Any, R : Any> PagingData<T>.map(transform: suspend (T) -> R): PagingData<R> =
    PagingData(fetcher.mapped(transform))

private fun <Key : Any, T : Any, R : Any> PageFetcher<Key, T>.mapped(transform: suspend (T) -> R): PageFetcher<Key, R> =
    PageFetcher(MappedPagingSource(source, transform), config, initialKey)

/** Loads the pages of [source] and gives their items through [transform]; invalid together with [source]. */
private class MappedPagingSource<Key : Any, T : Any, R : Any>(
    private val source: PagingSource<Key, T>,
    private val transform: suspend (T) -> R
) : PagingSource<Key, R>() {
    init {
        source.registerInvalidatedCallback { invalidate() }
        registerInvalidatedCallback { source.invalidate() }
    }

    override fun getRefreshKey(state: PagingState<Key, R>): Key? = null

    override suspend fun load(params: LoadParams<Key>): LoadResult<Key, R> =
        when (val result = source.load(params)) {
            is LoadResult.Page -> LoadResult.Page(result.data.map { transform(it) }, result.prevKey, result.nextKey)
            is LoadResult.Error -> LoadResult.Error(result.throwable)
        }
}

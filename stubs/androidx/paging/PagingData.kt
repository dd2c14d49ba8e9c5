// Stand-in for Paging 3's PagingData (androidx.paging is not served): one generation of a paged list,
// from one PagingSource. It keeps the pages loaded so far, so a cached PagingData shown again starts
// from them.
package androidx.paging

class PagingData<T : Any> internal constructor(internal val fetcher: PageFetcher<*, T>)

/** Loads the pages of one source, in order, and keeps them and their load states. */
internal class PageFetcher<Key : Any, Value : Any>(
    val source: PagingSource<Key, Value>,
    val config: PagingConfig,
    val initialKey: Key?
) {
    private val pages = ArrayList<PagingSource.LoadResult.Page<Key, Value>>()
    var started = false
        private set
    var refresh: LoadState = LoadState.NotLoading(false)
        private set
    var prepend: LoadState = LoadState.NotLoading(false)
        private set
    var append: LoadState = LoadState.NotLoading(false)
        private set
    @Volatile
    var anchorPosition: Int? = null

    /**
     * Only loaded items are listed here, with no null placeholders even when enablePlaceholders is
     * on; in Paging, a source that reports item counts gets placeholders around them.
     */
    val items: List<Value>
        get() = synchronized(pages) { pages.flatMap { it.data } }

    val states: LoadStates
        get() = LoadStates(refresh, prepend, append)

    /**
     * The leading placeholder count is always 0 in this stub; in Paging it comes from the
     * itemsBefore count of the first loaded page when placeholders are enabled.
     */
    fun state(): PagingState<Key, Value> =
        PagingState(synchronized(pages) { pages.toList() }, anchorPosition, config, 0)

    fun markLoading(kind: Int) {
        when (kind) {
            REFRESH -> refresh = LoadState.Loading
            PREPEND -> prepend = LoadState.Loading
            else -> append = LoadState.Loading
        }
    }

    /** Loads the first page; true when it came. */
    suspend fun loadRefresh(): Boolean {
        started = true
        val result = source.load(
            PagingSource.LoadParams.Refresh(initialKey, config.initialLoadSize, config.enablePlaceholders)
        )
        return when (result) {
            is PagingSource.LoadResult.Page -> {
                synchronized(pages) {
                    pages.clear()
                    pages.add(result)
                }
                refresh = LoadState.NotLoading(false)
                prepend = LoadState.NotLoading(result.prevKey == null)
                append = LoadState.NotLoading(result.nextKey == null)
                true
            }
            is PagingSource.LoadResult.Error -> {
                refresh = LoadState.Error(result.throwable)
                false
            }
        }
    }

    fun canLoad(kind: Int): Boolean {
        if (refresh !is LoadState.NotLoading) return false
        val state = if (kind == PREPEND) prepend else append
        if (state !is LoadState.NotLoading || state.endOfPaginationReached) return false
        return synchronized(pages) {
            if (kind == PREPEND) pages.firstOrNull()?.prevKey != null else pages.lastOrNull()?.nextKey != null
        }
    }

    /** Loads the page before the first or after the last; the number of items it added. */
    suspend fun loadMore(kind: Int): Int {
        val key = synchronized(pages) {
            if (kind == PREPEND) pages.first().prevKey else pages.last().nextKey
        } ?: return 0
        val params = if (kind == PREPEND) {
            PagingSource.LoadParams.Prepend(key, config.pageSize, config.enablePlaceholders)
        } else {
            PagingSource.LoadParams.Append(key, config.pageSize, config.enablePlaceholders)
        }
        return when (val result = source.load(params)) {
            is PagingSource.LoadResult.Page -> {
                synchronized(pages) {
                    if (kind == PREPEND) pages.add(0, result) else pages.add(result)
                }
                if (kind == PREPEND) {
                    prepend = LoadState.NotLoading(result.prevKey == null)
                } else {
                    append = LoadState.NotLoading(result.nextKey == null)
                }
                result.data.size
            }
            is PagingSource.LoadResult.Error -> {
                if (kind == PREPEND) prepend = LoadState.Error(result.throwable) else append = LoadState.Error(result.throwable)
                0
            }
        }
    }

    companion object {
        const val REFRESH = 0
        const val PREPEND = 1
        const val APPEND = 2
    }
}

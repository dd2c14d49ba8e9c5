// Stand-in for the Paging library's DataSource (androidx.paging is not served): the older kind of
// source, which Room's LimitOffsetDataSource extends; a Factory turns it into a PagingSource.
package androidx.paging

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

abstract class DataSource<Key : Any, Value : Any> internal constructor() {
    private val invalidFlag = AtomicBoolean(false)
    private val invalidatedCallbacks = CopyOnWriteArrayList<InvalidatedCallback>()

    fun interface InvalidatedCallback {
        fun onInvalidated()
    }

    open val isInvalid: Boolean
        get() = invalidFlag.get()

    open fun invalidate() {
        if (invalidFlag.compareAndSet(false, true)) {
            invalidatedCallbacks.forEach { it.onInvalidated() }
        }
    }

    open fun addInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
        invalidatedCallbacks.add(onInvalidatedCallback)
    }

    open fun removeInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
        invalidatedCallbacks.remove(onInvalidatedCallback)
    }

    /** Loads one page for the PagingSource this source is wrapped in. */
    internal abstract suspend fun loadPage(params: PagingSource.LoadParams<Key>): PagingSource.LoadResult<Key, Value>

    abstract class Factory<Key : Any, Value : Any> {
        abstract fun create(): DataSource<Key, Value>

        /** Each call of the returned function creates a new DataSource, wrapped as a PagingSource. */
        @JvmOverloads
        fun asPagingSourceFactory(
            fetchDispatcher: CoroutineDispatcher = Dispatchers.IO
        ): () -> PagingSource<Key, Value> = {
            LegacyPagingSource(fetchDispatcher, create())
        }
    }
}

/** A PagingSource that loads through a DataSource on [fetchDispatcher]; both are invalidated together. */
internal class LegacyPagingSource<Key : Any, Value : Any>(
    private val fetchDispatcher: CoroutineDispatcher,
    private val dataSource: DataSource<Key, Value>
) : PagingSource<Key, Value>() {
    init {
        dataSource.addInvalidatedCallback { invalidate() }
        registerInvalidatedCallback { dataSource.invalidate() }
    }

    override fun getRefreshKey(state: PagingState<Key, Value>): Key? = null

    override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> =
        withContext(fetchDispatcher) {
            try {
                dataSource.loadPage(params)
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
}

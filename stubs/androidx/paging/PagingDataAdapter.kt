// Stand-in for Paging 3's PagingDataAdapter (androidx.paging is not served): a RecyclerView adapter
// that shows a PagingData and loads the next page when a row near the end is read.
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    private val diffCallback: DiffUtil.ItemCallback<T>,
    private val mainDispatcher: CoroutineContext = Dispatchers.Main
) : RecyclerView.Adapter<VH>() {
    private var items: List<T> = emptyList()
    private var fetcher: PageFetcher<*, T>? = null
    private var generation = 0
    private var wakeUp: Channel<Unit>? = null
    private val loadStateListeners = CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()

    /** The load states of the list shown, or null before any PagingData was submitted. */
    var loadState: CombinedLoadStates? = null
        private set

    /**
     * Shows [pagingData] and keeps loading its pages as rows are read. Suspends until its source is
     * invalidated or another PagingData is submitted.
     */
    suspend fun submitData(pagingData: PagingData<T>) = withContext(mainDispatcher) {
        val current = pagingData.fetcher
        val gen = ++generation
        wakeUp?.close()
        val wake = Channel<Unit>(Channel.CONFLATED)
        wakeUp = wake
        fetcher = current
        current.source.registerInvalidatedCallback { wake.close() }
        try {
            if (current.started) {
                show(current.items)
                dispatchLoadState(current)
            } else {
                current.markLoading(PageFetcher.REFRESH)
                dispatchLoadState(current)
                current.loadRefresh()
                if (gen != generation) return@withContext
                show(current.items)
                dispatchLoadState(current)
            }
            while (gen == generation && !current.source.invalid) {
                val kind = loadNeeded(current)
                if (kind == null) {
                    if (wake.receiveCatching().isClosed) break
                    continue
                }
                current.markLoading(kind)
                dispatchLoadState(current)
                val count = current.loadMore(kind)
                if (gen != generation) return@withContext
                val oldSize = items.size
                items = current.items
                if (count > 0) notifyItemRangeInserted(if (kind == PageFetcher.PREPEND) 0 else oldSize, count)
                dispatchLoadState(current)
            }
        } finally {
            if (gen == generation) wakeUp = null
        }
    }

    /** Which way to load next, from the row last read, or null when nothing is needed. */
    private fun loadNeeded(current: PageFetcher<*, T>): Int? {
        val anchor = current.anchorPosition ?: return null
        val distance = current.config.prefetchDistance
        return when {
            anchor >= items.size - distance && current.canLoad(PageFetcher.APPEND) -> PageFetcher.APPEND
            anchor < distance && current.canLoad(PageFetcher.PREPEND) -> PageFetcher.PREPEND
            else -> null
        }
    }

    private fun show(newItems: List<T>) {
        val oldItems = items
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                diffCallback.areItemsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                diffCallback.areContentsTheSame(oldItems[oldItemPosition], newItems[newItemPosition])

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int) =
                diffCallback.getChangePayload(oldItems[oldItemPosition], newItems[newItemPosition])
        })
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    private fun dispatchLoadState(current: PageFetcher<*, T>) {
        val states = current.states
        val combined = CombinedLoadStates(states.refresh, states.prepend, states.append, states)
        if (combined == loadState) return
        loadState = combined
        loadStateListeners.forEach { it(combined) }
    }

    /** Reads a row; reading near either end loads the next page that way. */
    protected fun getItem(position: Int): T? {
        val item = items[position]
        fetcher?.let {
            it.anchorPosition = position
            if (loadNeeded(it) != null) wakeUp?.trySend(Unit)
        }
        return item
    }

    override fun getItemCount(): Int = items.size

    /** Reloads the list from a new PagingSource: invalidates the one shown. */
    fun refresh() {
        fetcher?.source?.invalidate()
    }

    /** The listener gets the current states at once, when there are any, and every change after. */
    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.add(listener)
        loadState?.let(listener)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.remove(listener)
    }
}

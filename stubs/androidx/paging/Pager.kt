// Stand-in for Paging 3's Pager (androidx.paging is not served): a flow of PagingData, a new one each
// time the current PagingSource is invalidated.
package androidx.paging

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class Pager<Key : Any, Value : Any> @JvmOverloads constructor(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    val flow: Flow<PagingData<Value>> = channelFlow {
        var key = initialKey
        while (true) {
            val source = pagingSourceFactory()
            val fetcher = PageFetcher(source, config, key)
            val invalidated = CompletableDeferred<Unit>()
            source.registerInvalidatedCallback { invalidated.complete(Unit) }
            send(PagingData(fetcher))
            invalidated.await()
            key = source.getRefreshKey(fetcher.state()) ?: initialKey
        }
    }
}

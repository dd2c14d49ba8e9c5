// Stand-in for Paging 3's PagingState (androidx.paging is not served): the pages loaded so far and
// the position last read.
package androidx.paging

class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig,
    val leadingPlaceholderCount: Int
)

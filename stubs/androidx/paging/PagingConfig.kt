// Stand-in for Paging 3's PagingConfig (androidx.paging is not served): how much to load at a time.
package androidx.paging

class PagingConfig @JvmOverloads constructor(
    @JvmField val pageSize: Int,
    @JvmField val prefetchDistance: Int = pageSize,
    @JvmField val enablePlaceholders: Boolean = true,
    @JvmField val initialLoadSize: Int = pageSize * 3
) {
    init {
        require(pageSize > 0) { "Page size must be > 0" }
    }
}

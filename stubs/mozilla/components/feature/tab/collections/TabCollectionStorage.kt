// Stand-in for Mozilla Android Components feature-tab-collections: mozilla.components.feature.tab.collections.TabCollection
// and TabCollectionStorage (kept in memory here instead of a Room database).
package mozilla.components.feature.tab.collections

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** A named group of saved tabs. */
interface TabCollection {
    val id: Long
    val title: String
}

/** Stores tab collections; [getCollections] emits the current list on every change. */
class TabCollectionStorage(context: Context) {
    private data class Collection(override val id: Long, override val title: String) : TabCollection

    private val collections = MutableStateFlow<List<TabCollection>>(emptyList())
    private var nextId = 1L

    /** Adds a collection named [title] and returns its id. */
    @Synchronized
    fun createCollection(title: String): Long {
        val id = nextId++
        collections.update { it + Collection(id, title) }
        return id
    }

    fun removeCollection(collection: TabCollection) {
        collections.update { list -> list.filterNot { it.id == collection.id } }
    }

    fun getCollections(): Flow<List<TabCollection>> = collections.asStateFlow()
}

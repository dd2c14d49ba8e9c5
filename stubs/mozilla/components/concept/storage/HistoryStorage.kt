// Stand-in for Mozilla Android Components concept-storage: mozilla.components.concept.storage.HistoryStorage
// (and Storage).
package mozilla.components.concept.storage

/** A store that can be warmed up and cleaned up. */
interface Storage {
    suspend fun warmUp() = Unit
    suspend fun runMaintenance() = Unit
    fun cleanup()
}

/** Browsing history: visits and what was observed on the pages. */
interface HistoryStorage : Storage {
    suspend fun recordVisit(uri: String, visit: PageVisit)
    suspend fun recordObservation(uri: String, observation: PageObservation)
    suspend fun getVisited(): List<String>
    suspend fun deleteEverything()
    suspend fun deleteVisitsFor(url: String)
    suspend fun deleteVisitsBetween(startTime: Long, endTime: Long)

    /** False for URIs that are never kept in history (internal schemes and the like). */
    fun shouldStoreUri(uri: String): Boolean
}

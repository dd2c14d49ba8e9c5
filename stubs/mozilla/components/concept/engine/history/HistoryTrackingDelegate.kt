// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.history.HistoryTrackingDelegate.
package mozilla.components.concept.engine.history

import mozilla.components.concept.storage.VisitType

/** Where an engine records visits. */
interface HistoryTrackingDelegate {
    suspend fun onVisited(uri: String, type: VisitType)
    suspend fun onTitleChanged(uri: String, title: String)
    suspend fun getVisited(uris: List<String>): List<Boolean>
    suspend fun getVisited(): List<String>
    fun shouldStoreUri(uri: String): Boolean
}

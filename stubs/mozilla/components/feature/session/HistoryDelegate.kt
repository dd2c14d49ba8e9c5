// Stand-in for Mozilla Android Components feature-session: mozilla.components.feature.session.HistoryDelegate.
package mozilla.components.feature.session

import mozilla.components.concept.engine.history.HistoryTrackingDelegate
import mozilla.components.concept.storage.HistoryStorage
import mozilla.components.concept.storage.PageObservation
import mozilla.components.concept.storage.PageVisit
import mozilla.components.concept.storage.VisitType

/** The engine's history tracking, recorded in [historyStorage]. */
class HistoryDelegate(val historyStorage: Lazy<HistoryStorage>) : HistoryTrackingDelegate {
    override suspend fun onVisited(uri: String, type: VisitType) {
        historyStorage.value.recordVisit(uri, PageVisit(type))
    }

    override suspend fun onTitleChanged(uri: String, title: String) {
        historyStorage.value.recordObservation(uri, PageObservation(title = title))
    }

    override suspend fun getVisited(uris: List<String>): List<Boolean> {
        // This stub reads every visited URL and checks each of uris against that set. The library
        // asks the storage about uris directly.
        val visited = historyStorage.value.getVisited().toHashSet()
        return uris.map { it in visited }
    }

    override suspend fun getVisited(): List<String> = historyStorage.value.getVisited()

    override fun shouldStoreUri(uri: String): Boolean = historyStorage.value.shouldStoreUri(uri)
}

// Stand-in for Mozilla Android Components feature-top-sites: mozilla.components.feature.top.sites.DefaultTopSitesStorage
// (the pinned sites, then the visited ones from the history storage).
package mozilla.components.feature.top.sites

import mozilla.components.concept.storage.HistoryStorage

/** The home screen's sites: the pinned ones first, then sites from the history, up to the count asked. */
class DefaultTopSitesStorage(
    private val pinnedSitesStorage: PinnedSiteStorage,
    private val historyStorage: HistoryStorage,
) : TopSitesStorage {

    /** The sites of the last [getTopSites]. */
    var cachedTopSites: List<TopSite> = emptyList()

    override suspend fun addTopSite(title: String, url: String, isDefault: Boolean) =
        pinnedSitesStorage.addPinnedSite(title, url, isDefault)

    override suspend fun removeTopSite(topSite: TopSite) {
        if (topSite is TopSite.Default || topSite is TopSite.Pinned) {
            pinnedSitesStorage.removePinnedSite(topSite)
        }
        if (topSite is TopSite.Frecent) {
            historyStorage.deleteVisitsFor(topSite.url)
        }
    }

    override suspend fun updateTopSite(topSite: TopSite, title: String, url: String) {
        if (topSite is TopSite.Default || topSite is TopSite.Pinned) {
            pinnedSitesStorage.updatePinnedSite(topSite, title, url)
        }
    }

    override suspend fun getTopSites(totalSites: Int): List<TopSite> {
        val sites = pinnedSitesStorage.getPinnedSites().take(totalSites).toMutableList()
        val pinnedUrls = sites.map { it.url }.toSet()
        historyStorage.getVisited().filter { it !in pinnedUrls }.distinct()
            .take(totalSites - sites.size)
            .forEach { sites.add(TopSite.Frecent(null, it, it, null)) }
        cachedTopSites = sites
        return sites
    }
}

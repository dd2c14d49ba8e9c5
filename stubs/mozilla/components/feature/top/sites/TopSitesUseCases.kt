// Stand-in for Mozilla Android Components feature-top-sites: mozilla.components.feature.top.sites
// (TopSite, TopSitesStorage, TopSitesUseCases).
package mozilla.components.feature.top.sites

/** A site on the home screen. */
sealed class TopSite {
    abstract val id: Long?
    abstract val title: String?
    abstract val url: String
    abstract val createdAt: Long?

    data class Default(override val id: Long?, override val title: String?, override val url: String, override val createdAt: Long?) : TopSite()
    data class Pinned(override val id: Long?, override val title: String?, override val url: String, override val createdAt: Long?) : TopSite()
    data class Frecent(override val id: Long?, override val title: String?, override val url: String, override val createdAt: Long?) : TopSite()
    /**
     * In this stub a provided site holds only the four shared fields; in Android Components,
     * TopSite.Provided also carries click, image and impression URLs.
     */
    data class Provided(override val id: Long?, override val title: String?, override val url: String, override val createdAt: Long?) : TopSite()
}

/** Where the home screen's sites are kept. */
interface TopSitesStorage {
    suspend fun addTopSite(title: String, url: String, isDefault: Boolean = false)
    suspend fun removeTopSite(topSite: TopSite)
    suspend fun updateTopSite(topSite: TopSite, title: String, url: String)
    suspend fun getTopSites(totalSites: Int): List<TopSite>
}

/** Use cases that pin, edit and remove home screen sites. */
class TopSitesUseCases(topSitesStorage: TopSitesStorage) {

    class AddPinnedSiteUseCase(private val storage: TopSitesStorage) {
        suspend operator fun invoke(title: String, url: String, isDefault: Boolean = false) = storage.addTopSite(title, url, isDefault)
    }

    class RemoveTopSiteUseCase(private val storage: TopSitesStorage) {
        suspend operator fun invoke(topSite: TopSite) = storage.removeTopSite(topSite)
    }

    class UpdateTopSiteUseCase(private val storage: TopSitesStorage) {
        suspend operator fun invoke(topSite: TopSite, title: String, url: String) = storage.updateTopSite(topSite, title, url)
    }

    val addPinnedSites: AddPinnedSiteUseCase by lazy { AddPinnedSiteUseCase(topSitesStorage) }
    val removeTopSites: RemoveTopSiteUseCase by lazy { RemoveTopSiteUseCase(topSitesStorage) }
    val updateTopSites: UpdateTopSiteUseCase by lazy { UpdateTopSiteUseCase(topSitesStorage) }
}

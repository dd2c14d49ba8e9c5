// Stand-in for Mozilla Android Components feature-sitepermissions: mozilla.components.feature.sitepermissions
// (SitePermissionsStorage and OnDiskSitePermissionsStorage, kept in shared preferences as JSON).
package mozilla.components.feature.sitepermissions

import android.content.Context
import mozilla.components.concept.engine.permission.SitePermissions
import org.json.JSONObject

/** Stored per-site permission decisions. */
interface SitePermissionsStorage {
    suspend fun save(sitePermissions: SitePermissions, private: Boolean = false)
    suspend fun update(sitePermissions: SitePermissions, private: Boolean = false)
    suspend fun findSitePermissionsBy(origin: String, includeTemporary: Boolean = false, private: Boolean = false): SitePermissions?
    suspend fun all(): List<SitePermissions>
    suspend fun remove(sitePermissions: SitePermissions, private: Boolean = false)
    suspend fun removeAll()
}

/** The decisions, one JSON object a site, in the app's shared preferences. */
class OnDiskSitePermissionsStorage(context: Context) : SitePermissionsStorage {
    /**
     * The library's OnDiskSitePermissionsStorage keeps these decisions in a Room database instead.
     */
    private val preferences = context.getSharedPreferences("mozac_feature_sitepermissions", Context.MODE_PRIVATE)

    override suspend fun save(sitePermissions: SitePermissions, private: Boolean) {
        if (private) return
        preferences.edit().putString(sitePermissions.origin, toJson(sitePermissions).toString()).apply()
    }

    override suspend fun update(sitePermissions: SitePermissions, private: Boolean) = save(sitePermissions, private)

    override suspend fun findSitePermissionsBy(origin: String, includeTemporary: Boolean, private: Boolean): SitePermissions? =
        preferences.getString(origin, null)?.let { fromJson(JSONObject(it)) }

    override suspend fun all(): List<SitePermissions> =
        preferences.all.values.filterIsInstance<String>().map { fromJson(JSONObject(it)) }.sortedByDescending { it.savedAt }

    override suspend fun remove(sitePermissions: SitePermissions, private: Boolean) {
        preferences.edit().remove(sitePermissions.origin).apply()
    }

    override suspend fun removeAll() {
        preferences.edit().clear().apply()
    }

    private fun toJson(p: SitePermissions) = JSONObject()
        .put("origin", p.origin)
        .put("location", p.location.name).put("notification", p.notification.name)
        .put("microphone", p.microphone.name).put("camera", p.camera.name)
        .put("bluetooth", p.bluetooth.name).put("localStorage", p.localStorage.name)
        .put("autoplayAudible", p.autoplayAudible.name).put("autoplayInaudible", p.autoplayInaudible.name)
        .put("mediaKeySystemAccess", p.mediaKeySystemAccess.name).put("crossOriginStorageAccess", p.crossOriginStorageAccess.name)
        .put("savedAt", p.savedAt)

    private fun fromJson(json: JSONObject): SitePermissions {
        fun status(key: String) = SitePermissions.Status.valueOf(json.optString(key, SitePermissions.Status.NO_DECISION.name))
        fun autoplay(key: String, default: SitePermissions.AutoplayStatus) =
            SitePermissions.AutoplayStatus.valueOf(json.optString(key, default.name))
        return SitePermissions(
            origin = json.getString("origin"),
            location = status("location"),
            notification = status("notification"),
            microphone = status("microphone"),
            camera = status("camera"),
            bluetooth = status("bluetooth"),
            localStorage = status("localStorage"),
            autoplayAudible = autoplay("autoplayAudible", SitePermissions.AutoplayStatus.BLOCKED),
            autoplayInaudible = autoplay("autoplayInaudible", SitePermissions.AutoplayStatus.ALLOWED),
            mediaKeySystemAccess = status("mediaKeySystemAccess"),
            crossOriginStorageAccess = status("crossOriginStorageAccess"),
            savedAt = json.optLong("savedAt"),
        )
    }
}

package com.talvono.browser.oversea.settings

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.settings2.BrowserSettings
import com.talvono.browser.oversea.R
import mozilla.components.concept.engine.permission.SitePermissions
import mozilla.components.feature.sitepermissions.SitePermissionsRules

/**
 * A site permission the settings let the user decide: its Android permissions (empty when the
 * feature needs none), its label, and where its default and a site's choice are read from.
 */
enum class PhoneFeature(@JvmField val permissions: Array<String>) {
    CAMERA(arrayOf(Manifest.permission.CAMERA)),
    LOCATION(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)),
    MICROPHONE(arrayOf(Manifest.permission.RECORD_AUDIO)),
    NOTIFICATION(emptyArray()),
    AUTOPLAY_AUDIBLE(emptyArray()),
    AUTOPLAY_INAUDIBLE(emptyArray()),
    PERSISTENT_STORAGE(emptyArray()),
    MEDIA_KEY_SYSTEM_ACCESS(emptyArray()),
    CROSS_ORIGIN_STORAGE_ACCESS(emptyArray());

    /** True when the app holds every Android permission the feature needs. */
    fun isAndroidPermissionGranted(context: Context): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun getLabel(context: Context): String = context.getString(
        when (this) {
            CAMERA -> R.string.preference_phone_feature_camera
            LOCATION -> R.string.preference_phone_feature_location
            MICROPHONE -> R.string.preference_phone_feature_microphone
            NOTIFICATION -> R.string.preference_phone_feature_notification
            AUTOPLAY_AUDIBLE, AUTOPLAY_INAUDIBLE -> R.string.preference_browser_feature_autoplay
            PERSISTENT_STORAGE -> R.string.preference_phone_feature_persistent_storage
            MEDIA_KEY_SYSTEM_ACCESS -> R.string.preference_phone_feature_media_key_system_access
            CROSS_ORIGIN_STORAGE_ACCESS -> R.string.preference_phone_feature_cross_origin_storage_access
        },
    )

    /** The default the user chose for every site; ask (or, for autoplay, the rule's default) until then. */
    fun getAction(settings: BrowserSettings): SitePermissionsRules.Action = when (this) {
        AUTOPLAY_AUDIBLE -> settings.getAutoplayAction(this, SitePermissionsRules.AutoplayAction.BLOCKED).toAction()
        AUTOPLAY_INAUDIBLE -> settings.getAutoplayAction(this, SitePermissionsRules.AutoplayAction.ALLOWED).toAction()
        else -> settings.getPermissionAction(this, SitePermissionsRules.Action.ASK_TO_ALLOW)
    }

    /**
     * The site's own decision when [sitePermissions] is given, else the default from [settings];
     * with neither, no decision.
     */
    fun getStatus(sitePermissions: SitePermissions? = null, settings: BrowserSettings? = null): SitePermissions.Status =
        sitePermissions?.let { getSiteStatus(it) }
            ?: settings?.let { getAction(it).toStatus() }
            ?: SitePermissions.Status.NO_DECISION

    private fun getSiteStatus(sitePermissions: SitePermissions): SitePermissions.Status = when (this) {
        CAMERA -> sitePermissions.camera
        LOCATION -> sitePermissions.location
        MICROPHONE -> sitePermissions.microphone
        NOTIFICATION -> sitePermissions.notification
        AUTOPLAY_AUDIBLE -> sitePermissions.autoplayAudible.toStatus()
        AUTOPLAY_INAUDIBLE -> sitePermissions.autoplayInaudible.toStatus()
        PERSISTENT_STORAGE -> sitePermissions.localStorage
        MEDIA_KEY_SYSTEM_ACCESS -> sitePermissions.mediaKeySystemAccess
        CROSS_ORIGIN_STORAGE_ACCESS -> sitePermissions.crossOriginStorageAccess
    }

    /** [sitePermissions] with this feature's decision set to [status]. */
    fun withStatus(sitePermissions: SitePermissions, status: SitePermissions.Status): SitePermissions = when (this) {
        CAMERA -> sitePermissions.copy(camera = status)
        LOCATION -> sitePermissions.copy(location = status)
        MICROPHONE -> sitePermissions.copy(microphone = status)
        NOTIFICATION -> sitePermissions.copy(notification = status)
        AUTOPLAY_AUDIBLE -> sitePermissions.copy(autoplayAudible = status.toAutoplayStatus())
        AUTOPLAY_INAUDIBLE -> sitePermissions.copy(autoplayInaudible = status.toAutoplayStatus())
        PERSISTENT_STORAGE -> sitePermissions.copy(localStorage = status)
        MEDIA_KEY_SYSTEM_ACCESS -> sitePermissions.copy(mediaKeySystemAccess = status)
        CROSS_ORIGIN_STORAGE_ACCESS -> sitePermissions.copy(crossOriginStorageAccess = status)
    }
}

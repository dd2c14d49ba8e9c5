package mozilla.components.browser.engine.system.permission

import android.webkit.GeolocationPermissions
import mozilla.components.concept.engine.permission.Permission
import mozilla.components.concept.engine.permission.PermissionRequest
import java.util.UUID

/**
 * A page's request for camera, microphone or protected media, as the tab's permission feature sees
 * it. Granting passes on only the resources that were granted; rejecting denies the page.
 */
class SystemPermissionRequest(private val nativeRequest: android.webkit.PermissionRequest) : PermissionRequest {
    override val uri: String? = nativeRequest.origin?.toString()

    /** One id for the request's life, by which the permission prompt finds it again. */
    override val id: String = UUID.randomUUID().toString()

    override val permissions: List<Permission> = nativeRequest.resources.mapNotNull { resource ->
        when (resource) {
            android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Permission.ContentVideoCamera()
            android.webkit.PermissionRequest.RESOURCE_AUDIO_CAPTURE -> Permission.ContentAudioMicrophone()
            android.webkit.PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> Permission.ContentProtectedMediaId()
            else -> null
        }
    }

    override fun grant(permissions: List<Permission>) {
        val resources = permissions.mapNotNull { permission ->
            when (permission) {
                is Permission.ContentVideoCamera -> android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE
                is Permission.ContentAudioMicrophone -> android.webkit.PermissionRequest.RESOURCE_AUDIO_CAPTURE
                is Permission.ContentProtectedMediaId -> android.webkit.PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID
                else -> null
            }
        }
        nativeRequest.grant(resources.toTypedArray())
    }

    override fun reject() {
        nativeRequest.deny()
    }
}

/**
 * A page's request for the device location; the answer is not remembered by the WebView (the
 * permission feature keeps the site's decision).
 */
class GeolocationPermissionRequest(
    private val origin: String,
    private val callback: GeolocationPermissions.Callback,
) : PermissionRequest {
    override val uri: String = origin

    /** One id for the request's life, by which the permission prompt finds it again. */
    override val id: String = UUID.randomUUID().toString()

    override val permissions: List<Permission> = listOf(Permission.ContentGeoLocation())

    override fun grant(permissions: List<Permission>) {
        callback.invoke(origin, true, false)
    }

    override fun reject() {
        callback.invoke(origin, false, false)
    }
}

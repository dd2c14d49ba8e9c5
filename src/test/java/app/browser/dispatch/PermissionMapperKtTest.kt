/*
 * Checks that a permission request maps to permission strings in the order of its permissions.
 */
package app.browser.dispatch

import mozilla.components.concept.engine.permission.Permission
import mozilla.components.concept.engine.permission.PermissionRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class PermissionMapperKtTest {

    @Test
    fun cameraAndMicrophoneBecomeAndroidPermissionsOthersKeepTheirIds() {
        val request = object : PermissionRequest {
            override val uri: String = "https://www.example.org"
            // Camera and audio become Android's CAMERA and RECORD_AUDIO permissions. Geolocation
            // comes out as its own id, ContentGeoLocation.
            override val permissions: List<Permission> = arrayListOf(Permission.AppCamera(), Permission.AppAudio(), Permission.ContentGeoLocation())
            // grant and reject do nothing because the mapping only reads the request's
            // permissions.
            override fun grant(permissions: List<Permission>) = Unit
            override fun reject() = Unit
        }

        assertArrayEquals(
            arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO", "ContentGeoLocation"),
            PermissionMapperKt.toPermissionStrings(request),
        )
    }
}

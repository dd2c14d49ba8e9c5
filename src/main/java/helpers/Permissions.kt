package helpers

import android.Manifest

/** The runtime permissions that a feature asks for before it starts. */
object Permissions {

    /** Scanning a QR code needs the camera. */
    @JvmField
    val qrScan: Array<String> = arrayOf(Manifest.permission.CAMERA)
}

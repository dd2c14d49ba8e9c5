package helpers

import android.Manifest

/** The runtime permissions each feature asks for before it starts. */
object Permissions {
    /** The QR scanner needs the camera. */
    @JvmField
    val qrScan = arrayOf(Manifest.permission.CAMERA)
}

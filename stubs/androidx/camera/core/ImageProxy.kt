// Stand-in for CameraX's ImageProxy (androidx.camera is not served): one camera frame.
package androidx.camera.core

import android.graphics.Bitmap

interface ImageProxy : AutoCloseable {
    override fun close()
    fun toBitmap(): Bitmap
}

// Stand-in for CameraX's Camera2Config (androidx.camera is not served): the default configuration,
// with every camera of the device available.
package androidx.camera.camera2

import androidx.camera.core.CameraXConfig

object Camera2Config {
    @JvmStatic
    fun defaultConfig(): CameraXConfig = CameraXConfig.empty()
}

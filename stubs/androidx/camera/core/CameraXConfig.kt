// Stand-in for CameraX's CameraXConfig (androidx.camera is not served): which cameras CameraX may use
// and the executor it works on. The Application provides it through CameraXConfig.Provider.
package androidx.camera.core

import java.util.concurrent.Executor

class CameraXConfig private constructor(
    val availableCamerasLimiter: CameraSelector?,
    val cameraExecutor: Executor?
) {
    interface Provider {
        fun getCameraXConfig(): CameraXConfig
    }

    class Builder private constructor(private var limiter: CameraSelector?, private var executor: Executor?) {
        fun setAvailableCamerasLimiter(limiter: CameraSelector): Builder = apply { this.limiter = limiter }

        fun setCameraExecutor(executor: Executor): Builder = apply { this.executor = executor }

        fun build(): CameraXConfig = CameraXConfig(limiter, executor)

        companion object {
            @JvmStatic
            fun fromConfig(config: CameraXConfig): Builder =
                Builder(config.availableCamerasLimiter, config.cameraExecutor)
        }
    }

    internal companion object {
        fun empty(): CameraXConfig = CameraXConfig(null, null)
    }
}

// Stand-in for CameraX's Preview and SurfaceRequest (androidx.camera is not served): the camera
// preview; a bound preview asks its surface provider for a surface of the target size.
package androidx.camera.core

import android.util.Size

class Preview private constructor(private val resolution: Size) : UseCase() {
    private var surfaceProvider: SurfaceProvider? = null

    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: SurfaceRequest)
    }

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
        requestSurface()
    }

    internal fun requestSurface() {
        if (camera != null) surfaceProvider?.onSurfaceRequested(SurfaceRequest(resolution))
    }

    class Builder {
        fun build(): Preview = Preview(Size(640, 480))
    }
}

class SurfaceRequest internal constructor(val resolution: Size)

// Stand-in for CameraX's PreviewView (androidx.camera is not served): the view that shows the camera
// preview; it takes the preview's surface request. The stand-in camera sends no frames.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest

class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    enum class ImplementationMode { PERFORMANCE, COMPATIBLE }

    var implementationMode: ImplementationMode = ImplementationMode.PERFORMANCE

    /** The surface request of the preview now shown, or null before one came. */
    var surfaceRequest: SurfaceRequest? = null
        private set

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { request ->
        post { surfaceRequest = request }
    }
}

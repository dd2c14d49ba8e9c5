// Stand-in for CameraX's ProcessCameraProvider (androidx.camera is not served): binds use cases to a
// camera of the device for as long as a lifecycle lives. The cameras are those the device reports
// (PackageManager camera features), less those the Application's CameraXConfig leaves out.
package androidx.camera.lifecycle

import android.content.Context
import android.content.pm.PackageManager
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraXConfig
import androidx.camera.core.DeviceCamera
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor(
    private val packageManager: PackageManager,
    private val config: CameraXConfig
) {
    private val bound = LinkedHashMap<LifecycleOwner, Binding>()

    private class Binding(val camera: DeviceCamera, val useCases: MutableSet<UseCase>, val observer: LifecycleEventObserver)

    fun hasCamera(cameraSelector: CameraSelector): Boolean {
        val limiter = config.availableCamerasLimiter
        if (limiter != null && limiter.lensFacing != cameraSelector.lensFacing) return false
        return packageManager.hasSystemFeature(
            if (cameraSelector.lensFacing == CameraSelector.LENS_FACING_BACK) {
                PackageManager.FEATURE_CAMERA
            } else {
                PackageManager.FEATURE_CAMERA_FRONT
            }
        )
    }

    /** Binds the use cases to the selected camera until the owner is destroyed or they are unbound. */
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        check(lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            "Trying to create use case mediator with destroyed lifecycle."
        }
        require(hasCamera(cameraSelector)) { "No available camera can be found" }
        bound[lifecycleOwner]?.let { binding ->
            if (binding.camera.lensFacing == cameraSelector.lensFacing) {
                attach(binding, useCases)
                return binding.camera
            }
            require(binding.useCases.isEmpty()) { "Use cases are already bound to another camera" }
            unbind(lifecycleOwner)
        }
        // Only a back camera can report a flash unit here, and it is taken from the device
        // feature, while CameraX reads flash availability from each camera's own characteristics,
        // front cameras included.
        val camera = DeviceCamera(
            cameraSelector.lensFacing,
            cameraSelector.lensFacing == CameraSelector.LENS_FACING_BACK &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        )
        val observer = LifecycleEventObserver { owner, event ->
            if (event == Lifecycle.Event.ON_DESTROY) unbind(owner)
        }
        val binding = Binding(camera, LinkedHashSet(), observer)
        bound[lifecycleOwner] = binding
        lifecycleOwner.lifecycle.addObserver(observer)
        attach(binding, useCases)
        return camera
    }

    private fun attach(binding: Binding, useCases: Array<out UseCase>) {
        for (useCase in useCases) {
            require(useCase.camera == null || useCase.camera === binding.camera) {
                "Use case is already bound to another camera"
            }
            if (binding.useCases.add(useCase)) {
                useCase.camera = binding.camera
                (useCase as? Preview)?.requestSurface()
            }
        }
    }

    private fun unbind(owner: LifecycleOwner) {
        val binding = bound.remove(owner) ?: return
        owner.lifecycle.removeObserver(binding.observer)
        binding.useCases.forEach { it.camera = null }
        binding.useCases.clear()
    }

    fun unbindAll() {
        bound.keys.toList().forEach { unbind(it) }
    }

    companion object {
        private var instance: ProcessCameraProvider? = null

        /** The process's provider, configured by the Application when it is a CameraXConfig.Provider. */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> {
            val provider = synchronized(this) {
                instance ?: run {
                    val app = context.applicationContext ?: context
                    val config = (app as? CameraXConfig.Provider)?.getCameraXConfig() ?: CameraXConfig.empty()
                    ProcessCameraProvider(app.packageManager, config)
                }.also { instance = it }
            }
            // The future is already resolved when it is returned, with the provider built in the
            // same call, whereas CameraX's getInstance can complete later, once CameraX has
            // initialized.
            return ResolvableFuture.create<ProcessCameraProvider>().apply { set(provider) }
        }
    }
}

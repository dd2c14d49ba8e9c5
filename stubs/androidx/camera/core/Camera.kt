// Stand-in for CameraX's Camera, CameraInfo and CameraControl (androidx.camera is not served): the
// camera a use case is bound to, with its torch.
package androidx.camera.core

import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture

interface Camera {
    val cameraInfo: CameraInfo
    val cameraControl: CameraControl
}

interface CameraInfo {
    val torchState: LiveData<Int>
    fun hasFlashUnit(): Boolean
}

interface CameraControl {
    fun enableTorch(torch: Boolean): ListenableFuture<Void>
}

/** A camera of the device, facing [lensFacing]; its torch works only when it has a flash unit. */
internal class DeviceCamera(val lensFacing: Int, private val flashUnit: Boolean) :
    Camera, CameraInfo, CameraControl {
    private val torch = MutableLiveData(TorchState.OFF)

    override val cameraInfo: CameraInfo get() = this
    override val cameraControl: CameraControl get() = this
    override val torchState: LiveData<Int> get() = torch

    override fun hasFlashUnit(): Boolean = flashUnit

    override fun enableTorch(torch: Boolean): ListenableFuture<Void> {
        val future = ResolvableFuture.create<Void>()
        if (!flashUnit) {
            future.setException(IllegalStateException("No flash unit"))
        } else {
            this.torch.postValue(if (torch) TorchState.ON else TorchState.OFF)
            future.set(null)
        }
        return future
    }
}

// Stand-in for CameraX's TorchState (androidx.camera is not served).
package androidx.camera.core

object TorchState {
    const val OFF = 0
    const val ON = 1
}

// Stand-in for CameraX's UseCase (androidx.camera is not served): what a camera is bound for.
package androidx.camera.core

abstract class UseCase {
    /** The camera this use case is bound to, or null while unbound. */
    var camera: Camera? = null
        internal set
}

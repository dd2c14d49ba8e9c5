/*
 * Adapts one owner object to four callback interfaces. kind chooses the branch in attachCompleter,
 * and every other method casts owner to the one type it needs. invoke evaluates a piecewise
 * transfer curve, apply chains onto the future held in owner, onImageAvailable passes the newest
 * image to a q_2 or reports a failure, and addGlobalObserver registers a lambda. Calling a method
 * whose cast does not match owner throws ClassCastException.
 */
package app.browser.dispatch

import E.M_2
import E.u_2
import G.A_2
import G.q_2
import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.camera2.internal.CaptureSession
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.RejectedExecutionException
import kotlin.jvm.internal.Lambda
import x.l

/** Library-internal cases of ActionDispatcher (CameraX, Compose); no caller constructs these kinds. */
class ActionDispatcherLibraryCases(val kind: Int, val owner: Any) :
    ImageReaderProxy.OnImageAvailableListener, CallbackToFutureAdapter.Resolver<Void>, DoubleFunction,
    AsyncFunction<Any?, Any?> {

    /**
     * Fixes kind at 3 and requires the observer to be a Lambda, the type addGlobalObserver casts
     * owner back to; any other Function2 fails here with ClassCastException.
     */
    constructor(observer: Function2<*, *, *>) :
        this(3, observer as Lambda<*>)

    /**
     * The curve is linear below the threshold params.d and a power curve at or above it. With a=1,
     * b=0, gamma=2, e=0, c=0.5, f=0 and d=0.1, an input of 0.5 gives 0.5^2 = 0.25, while 0.05
     * gives 0.5*0.05 = 0.025.
     */
    override fun invoke(d: Double): Double {
        val params = owner as TransferParameters
        return if (d >= params.d) {
            Math.pow(params.a * d + params.b, params.gamma) + params.e
        } else {
            params.c * d + params.f
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun apply(input: Any?): ListenableFuture<Any?> {
        // Blocks on owner's future, so a failed or interrupted wait surfaces as the declared
        // exceptions; the returned future is built from that result rather than from input.
        return ((owner as ListenableFuture<*>).get() as G.i_2).a() as ListenableFuture<Any?>
    }

    fun addGlobalObserver() {
        val observer = owner as Lambda<*>
        // Reading h, adding the observer and writing h back all happen under the lock on
        // SnapshotKt.c, so two concurrent registrations cannot drop each other.
        synchronized(SnapshotKt.c) {
            SnapshotKt.h = SnapshotKt.h + observer
        }
    }

    /**
     * Each branch returns a string that CallbackToFutureAdapter keeps as a debug tag; the future
     * itself finishes only through the completer.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any? {
        return when (kind) {
            2 -> {
                (owner as A_2).f = completer
                "RequestCompleteFuture"
            }
            8 -> {
                val cameraImpl = owner as Camera2CameraImpl
                try {
                    cameraImpl.c.execute(u_2(cameraImpl, 8, completer))
                } catch (e3: RejectedExecutionException) {
                    // If the camera executor rejects the task, the future fails here at once
                    // instead of staying pending forever.
                    completer.setException(
                        java.lang.RuntimeException(
                            "Unable to check if MeteringRepeating is attached. Camera executor shut down."
                        )
                    )
                }
                "isMeteringRepeatingAttached"
            }
            9 -> {
                val task = owner as x.u_2.g_2
                val quirk = task.e.target as TorchFlashRequiredFor3aUpdateQuirk?
                val useTorch = quirk != null && l.o(quirk.a, 5) != 5
                M_2.c(
                    3,
                    "UseFlashModeTorchFor3aUpdate"
                )
                if (!useTorch) {
                    completer.set(null)
                } else {
                    M_2.c(
                        3,
                        "Camera2CapturePipeline"
                    )
                    task.a.m(true)
                    completer.set(null)
                }
                "EnableTorchInternal"
            }
            else -> {
                val session = owner as CaptureSession
                // Holding session.a keeps the null check on session.k and the assignment together,
                // so two release attaches cannot both pass the check.
                synchronized(
                    session.a
                ) {
                    E3.e_2.m(
                        "Release completer expected to be null",
                        session.k == null
                    )
                    session.k = completer
                    "Release[session=" + session + "]"
                }
            }
        }
    }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val node = owner as q_2
        // A null image and an IllegalStateException end the same way: an ImageCaptureException is
        // sent through node.d only when node.a is non-null, and otherwise nothing is reported.
        try {
            val image = imageReader.acquireLatestImage()
            if (image != null) {
                node.b(image)
            } else {
                val request = node.a
                if (request != null) {
                    node.d(
                        G.g_2(
                            request.a,
                            ImageCaptureException(
                                "Failed to acquire latest image",
                                null as Throwable?
                            )
                        )
                    )
                }
            }
        } catch (e: IllegalStateException) {
            val request = node.a
            if (request != null) {
                node.d(
                    G.g_2(
                        request.a,
                        ImageCaptureException("Failed to acquire latest image", e)
                    )
                )
            }
        }
    }

}

/*
 * Serves three CameraX callback roles from one object, with kind picking the branch and owner cast
 * to what that branch needs. apply chains an asynchronous step for kind 5, kind 8 and any other
 * kind. attachCompleter starts a future for kind 7 or any other kind. onImageAvailable handles
 * postview images whatever the kind. An owner of the wrong type throws ClassCastException.
 */
package app.callback

import androidx.camera.core.Logger
import E.r_2
import G.q_2
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.Objects
import java.util.concurrent.TimeUnit
import x.Z_2
import x.l
import x.u_2

/** Library internals split from CallbackDispatcher (CameraX capture pipeline, torch, postview images); no caller constructs these kinds. */
class CallbackDispatcherLibraryCases(val kind: Int, val owner: Any) : ImageReaderProxy.OnImageAvailableListener,
    AsyncFunction<Any?, Any?>, CallbackToFutureAdapter.Resolver<Void> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): ListenableFuture<Any?> {
        val future = when (kind) {
            5 -> (owner as androidx.camera.view.a_2).d.g()
            8 -> {
                val pipeline = owner as u_2.d_2
                // Only the Boolean true takes the timed path; false, null or any other input
                // returns the prebuilt value in the else branch without touching the control.
                if (input == true) {
                    val timeoutNanos = pipeline.g
                    val check = r_2(5)
                    // The timeout is held in nanoseconds and converted for the call below; for
                    // example, 2_000_000_000 ns gives 2000 ms.
                    val toMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
                    val listener = u_2.f_2(check)
                    val control = pipeline.d
                    control.k(listener)
                    val removeListener = E.u_2(control, 9, listener)
                    val resultFuture = listener.b
                    resultFuture.b.a(removeListener, control.c)
                    CallbackToFutureAdapter.getFuture(K.g_2(resultFuture, pipeline.c, toMillis))
                } else {
                    K.l.c_2.b
                }
            }
            else -> {
                val helper = (owner as u_2.g_2).a.h
                if (l.o(helper.a.e, 5) != 5) K.l.c_2.b else CallbackToFutureAdapter.getFuture(Z_2(helper, true))
            }
        }
        return future as ListenableFuture<Any?>
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any? {
        return when (kind) {
            7 -> {
                (owner as u_2.c_2).b.i.c()
                // Kind 7 completes the future right after its call. The other kind passes the
                // completer on, so its future finishes only when that receiver sets it. The
                // returned string is the tag CallbackToFutureAdapter shows in the future's
                // description.
                completer.set(null)
                "invokePostCaptureFuture"
            }
            else -> {
                (owner as u_2.h_2).a.j.a(completer, true)
                "TorchOn"
            }
        }
    }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val node = owner as q_2
        try {
            val image = imageReader.acquireLatestImage()
            if (image != null) {
                if (node.a == null) {
                    Logger.d(
                        "CaptureNode",
                        "Postview image is closed due to request completed or aborted"
                    )
                    // The image must be closed here because no request remains to consume it; an
                    // unclosed image keeps one of the reader's limited buffers.
                    image.close()
                } else {
                    val output = node.d
                    // A null output throws NullPointerException, which the IllegalStateException
                    // handler below does not catch.
                    Objects.requireNonNull(output)
                    output.b.a(G.f_2(node.a, image))
                }
            }
        } catch (e: IllegalStateException) {
            // acquireLatestImage throws IllegalStateException when too many images are already
            // acquired; the failure is only logged, and the callback returns normally.
            Logger.e("CaptureNode", "Failed to acquire latest image of postview", e)
        }
    }

}

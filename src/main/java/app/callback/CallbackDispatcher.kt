package app.callback

import androidx.camera.core.Logger
import E.r_2
import G.q_2
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.insets.InsetsHandler
import com.talvono.browser.oversea.appsearch.AppSearchFragment
import com.talvono.browser.oversea.search.BrowserSearchFragment
import com.talvono.browser.oversea.settings.feedback.FeedbackHistoryFragment
import com.talvono.browser.oversea.view.InputEnhanceView
import com.google.common.util.concurrent.ListenableFuture
import java.util.Objects
import java.util.concurrent.TimeUnit
import x.Z_2
import x.l
import x.u_2

/**
 * kind selects which branch each callback takes, and owner must have the type that branch casts
 * to. Otherwise ClassCastException is thrown.
 */
class CallbackDispatcher(val kind: Int, val owner: Any) : OnApplyWindowInsetsListener,
    ImageReaderProxy.OnImageAvailableListener, SwipeRefreshLayout.OnRefreshListener,
    AsyncFunction<Any?, Any?>, CallbackToFutureAdapter.Resolver<Void> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): ListenableFuture<Any?> {
        val future = when (kind) {
            5 -> (owner as androidx.camera.view.a_2).d.g()
            8 -> {
                val pipeline = owner as u_2.d_2
                // Only a Boolean true takes this path; false, null and any other value return
                // K.l.c_2.b.
                if (input == true) {
                    val timeoutNanos = pipeline.g
                    val check = r_2(5)
                    // The conversion truncates. For example, 1_000_000_000 ns gives 1000 ms, and
                    // 1_999_999 ns gives 1 ms.
                    val toMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
                    val listener = u_2.f_2(check)
                    val control = pipeline.d
                    control.k(listener)
                    val removeListener = E.u_2(control, 9, listener)
                    val resultFuture = listener.b
                    // The removal task is attached to the listener's result future with control.c.
                    // It is set up only after k has added the listener.
                    resultFuture.b.a(removeListener, control.c)
                    CallbackToFutureAdapter.getFuture(K.g_2(resultFuture, pipeline.c, toMillis))
                } else {
                    K.l.c_2.b
                }
            }
            else -> {
                val helper = (owner as u_2.g_2).a.h
                // The future is built only when l.o returns 5; any other value yields K.l.c_2.b.
                if (l.o(helper.a.e, 5) != 5) K.l.c_2.b else CallbackToFutureAdapter.getFuture(Z_2(helper, true))
            }
        }
        return future as ListenableFuture<Any?>
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any? {
        return when (kind) {
            7 -> {
                (owner as u_2.c_2).b.i.c()
                // The completer is set right after c() returns, so the future completes without
                // further waiting.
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
                // With no pending request, the image is closed at once so the reader can reuse its
                // buffer.
                if (node.a == null) {
                    Logger.d(
                        "CaptureNode",
                        "Postview image is closed due to request completed or aborted"
                    )
                    image.close()
                } else {
                    val output = node.d
                    Objects.requireNonNull(output)
                    output.b.a(G.f_2(node.a, image))
                }
            }
        } catch (e: IllegalStateException) {
            // A failure to acquire the image is logged only. No image is delivered and nothing is
            // rethrown.
            Logger.e("CaptureNode", "Failed to acquire latest image of postview", e)
        }
    }

    override fun onRefresh() {
        (owner as FeedbackHistoryFragment).historyAdapter.refresh()
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> {
                val imeBottom = windowInsets.getInsets(8).bottom
                val fragment = owner as BrowserSearchFragment
                // This flag must be set before isInputEnhanceVisible() and the padding below read
                // it.
                fragment.isInputEnhanceEnabled = imeBottom > 0
                val inputEnhanceView: View = fragment.binding!!.inputEnhanceView as InputEnhanceView
                val layoutParams = inputEnhanceView.layoutParams as ViewGroup.LayoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.bottomMargin = imeBottom
                }
                // Reassigning layoutParams makes the margin change take effect.
                inputEnhanceView.layoutParams = layoutParams
                (fragment.binding!!.inputEnhanceView as InputEnhanceView).visibility =
                    if (fragment.isInputEnhanceVisible()) View.VISIBLE else View.GONE
                val top = windowInsets.getInsets(1).top
                // While the keyboard inset is positive, the bottom padding is 0 because the view's
                // bottom margin already equals imeBottom.
                view.setPadding(
                    windowInsets.getInsets(2).left,
                    top,
                    windowInsets.getInsets(2).right,
                    if (fragment.isInputEnhanceEnabled) 0 else windowInsets.getInsets(2).bottom
                )
                // Insets are returned unconsumed, so child views still receive them.
                return windowInsets
            }

            1 -> {
                (owner as InsetsHandler).applyTo(view)
                return windowInsets
            }

            else -> {
                val imeBottom = windowInsets.getInsets(8).bottom
                val z1 = imeBottom > 0

                (owner as AppSearchFragment).run {
                    isPlainQueryAllowed = z1
                    val footerView: View = viewBinding!!.footerView as InputEnhanceView
                    val layoutParams = footerView.layoutParams as ViewGroup.LayoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.bottomMargin = imeBottom
                    }
                    footerView.layoutParams = layoutParams
                    (viewBinding!!.footerView as InputEnhanceView).visibility =
                        if (canWebSearch()) View.VISIBLE else View.GONE

                    val top = windowInsets.getInsets(1).top
                    // This matches branch 0: the bottom padding is dropped while the margin
                    // carries the keyboard inset.
                    view.setPadding(
                        windowInsets.getInsets(2).left,
                        top,
                        windowInsets.getInsets(2).right,
                        if (isPlainQueryAllowed) 0 else windowInsets.getInsets(2).bottom
                    )
                }
                return windowInsets
            }
        }
    }
}

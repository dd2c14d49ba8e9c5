package util

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import mozilla.components.support.ktx.android.view.hideKeyboard

/** Keyboard and view-scope helpers of the settings screens. */
object KeyboardUtils {

    @JvmStatic
    fun hideKeyboard(view: View) = view.hideKeyboard()

    /** A main-thread scope for work that belongs to [view]; it is cancelled when the view leaves its window. */
    @JvmStatic
    fun toScope(view: View): CoroutineScope {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                scope.cancel()
                view.removeOnAttachStateChangeListener(this)
            }
        })
        return scope
    }
}

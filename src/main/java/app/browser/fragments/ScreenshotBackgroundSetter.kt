/*
 * Applies a captured screenshot as a view background once it arrives, then hides the engine view.
 * It then sets the loaded flag and resumes the caller's continuation with whether a bitmap
 * existed.
 */
package app.browser.fragments

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.talvono.browser.oversea.browser.BrowserAnimator
import kotlin.jvm.internal.Ref.BooleanRef

class ScreenshotBackgroundSetter(
    val refs: BrowserAnimator,
    val cancelled: BooleanRef,
    val loaded: BooleanRef,
    val cont: (Boolean) -> Unit
) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        val fragment = refs.fragmentRef.get()
        // If the fragment is gone, detached or the operation is cancelled, nothing changes: loaded
        // stays false and cont is never called.
        if (fragment == null || !fragment.isAdded || cancelled.element) {
            return
        }

        val currentView = refs.viewRef.get()
        if (currentView != null) {
            val drawable: Drawable = if (bitmap != null) {
                val resources = currentView.context.resources
                BitmapDrawable(resources, bitmap)
            } else {
                // A null bitmap clears the background to transparent instead of keeping the old
                // one.
                ColorDrawable(Color.TRANSPARENT)
            }
            currentView.background = drawable
        }

        refs.engineViewRef.get()?.asView()?.visibility = View.GONE

        loaded.element = true
        cont(bitmap != null)
    }
}

/*
 * Plain AppCompat dialog that insets its content by equal left and right margins. It sets the
 * width from the shortest screen side, applied after attaching and on each insets pass.
 */
package app.ui.sheet

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.appcompat.app.AppCompatDialog
import dimens.DimensionUtils

open class MarginDialog(
    context: Context,
    themeResId: Int,
) : AppCompatDialog(context, themeResId) {

    /**
     * This is set to 12, the same value as the fallback in applyMargins.
     */
    val marginDpOverrideDialog: Int? = 12

    /**
     * Applies a custom horizontal margin to the dialog’s layout.
     */
    fun applyMargins(view: View) {
        // For example, 1080 px minus twice a 36 px margin gives 1008 px.
        val screenWidth = minOf(
            Resources.getSystem().displayMetrics.widthPixels,
            Resources.getSystem().displayMetrics.heightPixels,
        )

        // default: units in dp
        val customMarginDp: Int = marginDpOverrideDialog ?: 12
        val marginPx: Int = DimensionUtils.dpToPx(customMarginDp)

        // This requires FrameLayout params from the parent, and reassigning them requests a new
        // layout.
        view.layoutParams = (view.layoutParams as FrameLayout.LayoutParams).apply {
            leftMargin = marginPx
            rightMargin = marginPx
            width = screenWidth - marginPx * 2
        }
    }

    final override fun setContentView(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            applyMargins(v)
            insets
        }
        super.setContentView(view)
        // Called after super so the view is attached, and the listener repeats it when insets
        // arrive.
        applyMargins(view)
    }
}

/*
 * Bottom-sheet dialog whose content floats above the bottom edge, centred, with equal side and
 * bottom margins. setContentView sets this layout once the view is attached and again on every
 * window-insets pass. onStart opens the sheet fully expanded.
 */
package app.ui.sheet

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dimens.DimensionUtils

open class MarginBottomSheetDialog(
    context: Context,
    themeResId: Int,
) : BottomSheetDialog(context, themeResId) {

    /**
     * This is left null, so applyBottomSheetLayout falls back to 12 dp.
     */
    val marginDpOverrideDialog: Int? = null

    open fun applyBottomSheetLayout(view: View?) {
        view?.let {
            // The shortest screen side keeps the width the same in either orientation. For
            // example, a 1080×2400 px screen with 12 dp converting to 36 px gives 1080 − 72 = 1008
            // px.
            val screenSize = minOf(
                Resources.getSystem().displayMetrics.widthPixels,
                Resources.getSystem().displayMetrics.heightPixels,
            )
            val customMarginDp = marginDpOverrideDialog ?: 12
            val marginPx = DimensionUtils.dpToPx(customMarginDp)
            // The view's parent must use FrameLayout params, or this cast throws.
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams

            layoutParams.apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = marginPx
                leftMargin = marginPx
                rightMargin = marginPx
                width = screenSize - marginPx * 2
            }
            it.layoutParams = layoutParams
        }
    }

    final override fun setContentView(view: View) {
        // The layout is re-applied whenever insets change, and the insets are returned unconsumed
        // so child views still get them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            applyBottomSheetLayout(v)
            insets
        }
        super.setContentView(view)
        // This runs after super, so the view already has its parent's layout params.
        applyBottomSheetLayout(view)
    }

    public override fun onStart() {
        super.onStart()
        behavior.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}

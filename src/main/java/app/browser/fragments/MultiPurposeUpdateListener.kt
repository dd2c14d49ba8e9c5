/*
 * Drives a toolbar swipe animation. On each frame, the animated Float moves the current view and
 * places the preview view beside it, on the side given by the gesture direction. Only mode 0 has a
 * branch, so other modes ignore updates.
 */
package app.browser.fragments

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewParent
import com.talvono.browser.oversea.browser.ToolbarGestureHandler
import kotlin.NoWhenBranchMatchedException

// One update listener shared by several animations; mode selects which one is driven.
class MultiPurposeUpdateListener : ValueAnimator.AnimatorUpdateListener {

    val mode: Int
    val target: Any

    constructor(mode: Int, target: Any) {
        this.mode = mode
        this.target = target
    }




    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (mode) {
            0 -> {
                val _translationX: Float = valueAnimator.getAnimatedValue() as Float
                target as ToolbarGestureHandler
                target.currentView.translationX = _translationX
                // The preview sits one window width plus offset beside the current view.
                val offsetX: Float =
                    when (target!!.gestureDirection.ordinal) {
                        // For ordinal 0 the preview goes to the left: at translationX 100, width
                        // 1080 and offset 20 it lands at -1000, and ordinal 1 mirrors this to
                        // 1200.
                        0 -> _translationX - target!!.windowWidth() - target!!.previewOffset
                        1 -> _translationX + target!!.windowWidth() + target!!.previewOffset
                        else -> throw NoWhenBranchMatchedException()
                    }
                target!!.previewView.translationX = offsetX
            }

        }
    }
}

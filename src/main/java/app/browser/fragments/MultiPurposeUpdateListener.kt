package app.browser.fragments

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewParent
import com.talvono.browser.oversea.browser.ToolbarGestureHandler
import icon.IconDrawable
import kotlin.NoWhenBranchMatchedException
import widget.ContainerBar

// One update listener shared by several animations; mode selects which one is driven.
class MultiPurposeUpdateListener : ValueAnimator.AnimatorUpdateListener {

    val mode: Int
    val target: Any

    constructor(mode: Int, target: Any) {
        this.mode = mode
        this.target = target
    }


    /**
     * This constructor always selects mode 1; the view argument is not stored.
     */
    constructor(_handGestureHandler: ContainerBar.UpdateListener, view: View) {
        mode = 1
        target = _handGestureHandler
    }


    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (mode) {
            0 -> {
                // Mode 0 moves the current view to the animated value and keeps the preview beside
                // it.
                val _translationX: Float = valueAnimator.getAnimatedValue() as Float
                target as ToolbarGestureHandler
                target.currentView.translationX = _translationX
                // The preview sits one window width plus offset beside the current view.
                val offsetX: Float =
                    when (target!!.gestureDirection.ordinal) {
                        // For example, value 100, window width 1080 and offset 20 place the
                        // preview at -1000, to the left.
                        0 -> _translationX - target!!.windowWidth() - target!!.previewOffset
                        1 -> _translationX + target!!.windowWidth() + target!!.previewOffset
                        else -> throw NoWhenBranchMatchedException()
                    }
                target!!.previewView.translationX = offsetX
            }

            1 -> {
                // Mode 1 ignores the animated value and only redraws the container's parent.
                val parent: ViewParent = (target as ContainerBar.UpdateListener?)!!.outer.containerView.parent
                (parent as View).invalidate()
            }

            else -> {
                val fl: Float = valueAnimator.getAnimatedValue() as Float
                val buyIcon: IconDrawable = target as IconDrawable
                // Scales the 0..1 fraction to alpha 0..255; 0.5 gives 127.
                buyIcon.drawable.alpha = (255.0f * fl).toInt()
                buyIcon.animationProgress = fl
            }
        }
    }
}

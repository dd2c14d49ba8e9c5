package app.browser.fragments

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewParent
import icon.IconDrawable
import widget.ContainerBar

/**
 * Cases split from MultiPurposeUpdateListener whose classes (a container bar's update listener, an animated icon
 * drawable) are named nowhere else in the tree, likely library internals; no caller builds this listener.
 */
class MultiPurposeUpdateListenerLibraryCases : ValueAnimator.AnimatorUpdateListener {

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

package com.talvono.browser.oversea.browser

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import app.browser.fragments.SwipeGestureListener
import app.browser.fragments.SwipeTarget

/**
 * A layout that hands sideways swipes to the first [SwipeTarget] that accepts them (see [SwipeGestureListener]);
 * once one has, the layout keeps the gesture from its children until the finger lifts.
 */
class SwipeGestureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    @JvmField
    val gestureListeners = mutableListOf<SwipeTarget>()

    /** The target of the gesture under way, if one accepted it. */
    @JvmField
    var activeListener: SwipeTarget? = null

    /** Whether the gesture under way has already been offered to the targets. */
    @JvmField
    var handledInitialScroll = false

    private val gestureDetector = GestureDetector(context, SwipeGestureListener(this))

    fun addGestureListener(listener: SwipeTarget) {
        gestureListeners.add(listener)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            handledInitialScroll = false
            activeListener = null
        }
        return gestureDetector.onTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A lift without a fling still settles the target (as a fling at rest).
                if (!gestureDetector.onTouchEvent(event)) {
                    activeListener?.onFling(0f)
                    activeListener = null
                }
                true
            }
            else -> gestureDetector.onTouchEvent(event)
        }
    }
}

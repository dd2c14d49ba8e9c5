package com.talvono.browser.oversea.browser

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.view.ViewConfiguration
import app.browser.fragments.MultiPurposeUpdateListener
import app.browser.fragments.SwipeTarget
import app.browser.fragments.ToolbarHideListener
import app.browser.fragments.ToolbarSlideListener
import com.talvono.browser.oversea.R
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.tabs.TabsUseCases
import kotlin.math.abs

/**
 * Swiping sideways across the toolbar switches to the neighbouring tab of the same mode (the previous one when
 * swiping right, the next when swiping left): the page follows the finger while that tab's preview slides in beside
 * it. Released past half the window, or flung that way, the preview slides in fully and the tab is selected;
 * otherwise both slide back.
 */
class ToolbarGestureHandler(
    @JvmField val activity: Activity,
    @JvmField val contentLayout: View,
    @JvmField val tabPreview: TabPreview,
    private val toolbarLayout: View,
    private val store: BrowserStore,
    @JvmField val selectTabUseCase: TabsUseCases.SelectTabUseCase,
) : SwipeTarget {

    enum class GestureDirection { LEFT_TO_RIGHT, RIGHT_TO_LEFT }

    /** The page, which follows the finger. */
    val currentView: View get() = contentLayout

    /** The preview of the tab that comes in. */
    val previewView: View get() = tabPreview

    /** The gap between the page and the preview, in pixels. */
    val previewOffset: Int = activity.resources.getDimensionPixelSize(R.dimen.browser_gesture_preview_offset)

    var gestureDirection = GestureDirection.LEFT_TO_RIGHT
        private set

    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    private val minimumFlingVelocity = ViewConfiguration.get(activity).scaledMinimumFlingVelocity
    private var nextTab: SessionState? = null

    fun windowWidth(): Int = activity.resources.displayMetrics.widthPixels

    /** Takes a gesture that starts on the toolbar, runs more sideways than up or down, and has a tab to go to. */
    override fun contains(sourcePoint: PointF, destPoint: PointF): Boolean {
        val dx = destPoint.x - sourcePoint.x
        val dy = destPoint.y - sourcePoint.y
        if (!toolbarRect().contains(sourcePoint.x.toInt(), sourcePoint.y.toInt()) || abs(dx) < touchSlop || abs(dx) <= abs(dy)) {
            return false
        }
        gestureDirection = if (dx > 0) GestureDirection.LEFT_TO_RIGHT else GestureDirection.RIGHT_TO_LEFT
        val tab = adjacentTab() ?: return false
        nextTab = tab
        tabPreview.loadPreviewThumbnail(tab.id)
        tabPreview.alpha = 1f
        tabPreview.translationX = previewX(contentLayout.translationX)
        tabPreview.visibility = View.VISIBLE
        return true
    }

    override fun onScrollDelta(distanceX: Float) {
        // distanceX is the previous x minus the current one; the page moves only towards the gesture's side.
        val limit = (windowWidth() + previewOffset).toFloat()
        val x = contentLayout.translationX - distanceX
        val translation = if (gestureDirection == GestureDirection.LEFT_TO_RIGHT) x.coerceIn(0f, limit) else x.coerceIn(-limit, 0f)
        contentLayout.translationX = translation
        tabPreview.translationX = previewX(translation)
    }

    override fun onFling(velocityX: Float) {
        val tab = nextTab ?: return
        nextTab = null
        val towardsTab = if (gestureDirection == GestureDirection.LEFT_TO_RIGHT) {
            velocityX > minimumFlingVelocity
        } else {
            velocityX < -minimumFlingVelocity
        }
        if (towardsTab || abs(contentLayout.translationX) > windowWidth() / 2f) {
            animateTo(if (gestureDirection == GestureDirection.LEFT_TO_RIGHT) windowWidth() + previewOffset else -(windowWidth() + previewOffset))
                .apply { addListener(ToolbarSlideListener(this@ToolbarGestureHandler, tab)) }
                .start()
        } else {
            animateTo(0).apply { addListener(ToolbarHideListener(this@ToolbarGestureHandler)) }.start()
        }
    }

    private fun animateTo(translation: Int): ValueAnimator =
        ValueAnimator.ofFloat(contentLayout.translationX, translation.toFloat()).apply {
            duration = activity.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addUpdateListener(MultiPurposeUpdateListener(0, this@ToolbarGestureHandler))
        }

    private fun previewX(pageX: Float): Float = when (gestureDirection) {
        GestureDirection.LEFT_TO_RIGHT -> pageX - windowWidth() - previewOffset
        GestureDirection.RIGHT_TO_LEFT -> pageX + windowWidth() + previewOffset
    }

    /** The tab beside the selected one, among the tabs of its mode, on the gesture's side. */
    private fun adjacentTab(): SessionState? {
        val selected = store.state.selectedTab ?: return null
        val tabs = store.state.tabs.filter { it.content.private == selected.content.private }
        val index = tabs.indexOfFirst { it.id == selected.id }
        val next = if (gestureDirection == GestureDirection.LEFT_TO_RIGHT) index - 1 else index + 1
        return tabs.getOrNull(next)
    }

    private fun toolbarRect(): Rect {
        val location = IntArray(2)
        toolbarLayout.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + toolbarLayout.width, location[1] + toolbarLayout.height)
    }
}

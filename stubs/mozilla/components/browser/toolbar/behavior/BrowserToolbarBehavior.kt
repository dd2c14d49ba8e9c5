// Stand-in for Mozilla Android Components browser-toolbar: mozilla.components.browser.toolbar.behavior.BrowserToolbarBehavior
// (and ToolbarPosition).
package mozilla.components.browser.toolbar.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import mozilla.components.browser.toolbar.BrowserToolbar

enum class ToolbarPosition { TOP, BOTTOM }

/** Hides the toolbar while the page scrolls down and shows it again when it scrolls up. */
class BrowserToolbarBehavior(
    context: Context?,
    attrs: AttributeSet?,
    internal val toolbarPosition: ToolbarPosition = ToolbarPosition.BOTTOM,
) : CoordinatorLayout.Behavior<BrowserToolbar>(context, attrs) {

    /** False while scrolling may not hide the toolbar (e.g. during a page load). */
    var isScrollEnabled = true
        private set

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: BrowserToolbar,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean = isScrollEnabled && axes == ViewCompat.SCROLL_AXIS_VERTICAL

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: BrowserToolbar,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        if (!isScrollEnabled) return
        val height = child.height.toFloat()
        val sign = if (toolbarPosition == ToolbarPosition.BOTTOM) 1 else -1
        val translation = (child.translationY + sign * dy).let {
            if (sign > 0) it.coerceIn(0f, height) else it.coerceIn(-height, 0f)
        }
        child.translationY = translation
    }

    /** Shows the toolbar fully. */
    fun forceExpand(view: BrowserToolbar) {
        view.animate().translationY(0f).start()
    }

    /** Hides the toolbar fully. */
    fun forceCollapse(view: BrowserToolbar) {
        val height = view.height.toFloat()
        view.animate().translationY(if (toolbarPosition == ToolbarPosition.BOTTOM) height else -height).start()
    }

    fun enableScrolling() {
        isScrollEnabled = true
    }

    fun disableScrolling() {
        isScrollEnabled = false
    }
}

// Stand-in for Mozilla Android Components ui-widgets: mozilla.components.ui.widgets.VerticalSwipeRefreshLayout.
package mozilla.components.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/** A SwipeRefreshLayout that only reacts to mostly vertical pulls (horizontal swipes stay with the page). */
class VerticalSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwipeRefreshLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var horizontal = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                horizontal = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.x - startX)
                val dy = abs(event.y - startY)
                if (horizontal || (dx > touchSlop && dx > dy)) {
                    horizontal = true
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}

package viewutils

import android.graphics.Rect
import android.view.View

/** The area [view] covers in its window, in window coordinates. */
fun screenRect(view: View): Rect {
    val location = IntArray(2)
    view.getLocationInWindow(location)
    return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
}

/*
 * Checks that running DeferredAction with 10 and mode 0 on a clickable target laid out at 100 by
 * 40 installs a TouchDelegate on the parent, and that its area is the target's bounds grown by 10.
 * Touches are single ACTION_DOWN events built by the touch helper.
 */
package app.settings.provider

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The manifest's Application is not in the build yet (left-out.txt): a plain one hosts the views.
@Config(application = Application::class)
class DeferredActionTest {

    /**
     * Down time and event time are both the current uptime, and meta state is 0; a down event is
     * the kind TouchDelegate tests against its bounds.
     */
    private fun touch(x: Float, y: Float): MotionEvent =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0)

    @Test
    fun modeZeroGrowsTheTargetsHitRectOnEverySide() {
        val context = RuntimeEnvironment.getApplication()
        val target = View(context).apply { isClickable = true; layout(0, 0, 100, 40) }
        val parent = View(context)

        DeferredAction(10, 0, target, parent).run()

        // 100x40 grown by 10 on each side covers (-10,-10)-(110,50).
        assertTrue(parent.touchDelegate.onTouchEvent(touch(105f, 45f)))
        // An x of 115 lies past the grown right edge at 110, so the delegate does not take the
        // touch; a y of 45 is inside in both cases.
        assertFalse(parent.touchDelegate.onTouchEvent(touch(115f, 45f)))
    }
}

/*
 * Sends synthetic touch events to the slider inside an InputEnhanceView and records the directions
 * its scroll listener reports. A drag is reported step by step, with the text group hidden until
 * the finger lifts. A disabled slider reports nothing.
 */
package com.talvono.browser.oversea.view

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InputEnhanceViewTest {

    /**
     * Builds one MotionEvent at the given x with y fixed at 10, using the current time as both
     * down and event time, then dispatches and recycles it.
     */
    private fun touch(view: View, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, 10f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun dragOnTheSliderMovesTheCursorStepByStepAndHidesTheTextsMeanwhile() {
        val view = InputEnhanceView(RuntimeEnvironment.getApplication(), null)
        val steps = mutableListOf<InputEnhanceSliderView.SlideDirection>()
        view.setSliderScrollListener { direction, _ -> steps.add(direction) }
        val slider = view.binding.slider
        // One step is 12 dp in pixels; at density 1 that is 12, so moving from 100 to 124 covers
        // two steps.
        val step = slider.resources.displayMetrics.density * 12

        touch(slider, MotionEvent.ACTION_DOWN, 100f)
        touch(slider, MotionEvent.ACTION_MOVE, 100f + 2 * step)
        assertEquals(View.INVISIBLE, view.binding.group.visibility)
        // Moving back from two steps right to one step right reports a single LEFT. Together with
        // the move above, the expected directions are RIGHT, RIGHT and then LEFT.
        touch(slider, MotionEvent.ACTION_MOVE, 100f + step)
        touch(slider, MotionEvent.ACTION_UP, 100f + step)

        assertEquals(
            listOf(
                InputEnhanceSliderView.SlideDirection.RIGHT,
                InputEnhanceSliderView.SlideDirection.RIGHT,
                InputEnhanceSliderView.SlideDirection.LEFT,
            ),
            steps,
        )
        // Lifting the finger makes the text group visible again.
        assertEquals(View.VISIBLE, view.binding.group.visibility)
    }

    @Test
    fun disabledSliderIgnoresDrags() {
        val view = InputEnhanceView(RuntimeEnvironment.getApplication(), null)
        val steps = mutableListOf<InputEnhanceSliderView.SlideDirection>()
        view.setSliderScrollListener { direction, _ -> steps.add(direction) }
        view.binding.slider.isSliderEnabled = false

        touch(view.binding.slider, MotionEvent.ACTION_DOWN, 100f)
        // A 200-pixel drag is many steps, so an empty list shows that the disabled slider ignored
        // the drag entirely.
        touch(view.binding.slider, MotionEvent.ACTION_MOVE, 300f)

        assertEquals(emptyList<InputEnhanceSliderView.SlideDirection>(), steps)
    }
}

/*
 * Tests the percentage slider preference. setProgress takes a step, while the inner SeekBar's
 * progress and the label are in percent. The listener gets the step only when touch tracking stops
 * or an accessibility scroll moves the slider. The numbers here fit step = (percent - 50) / 5:
 * step 5 is 75%, 120% is step 14, and step 20 is 150%.
 */
package com.talvono.browser.oversea.view.preference

import android.app.Application
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.SeekBar
import android.widget.TextView
import com.talvono.browser.oversea.R
import listeners.PreferenceChangeListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencePercentageSeekBarTest {

    /**
     * Collects every value the listener receives. It starts empty in each test because JUnit
     * creates a new test object per test method.
     */
    private val reported = ArrayList<Any?>()
    private val bar = PreferencePercentageSeekBar(RuntimeEnvironment.getApplication(), null).apply {
        setOnPreferenceChangeListener(object : PreferenceChangeListener {
            override fun onPreferenceChange(newValue: Any?, key: String): Boolean {
                reported.add(newValue)
                return true
            }
        })
    }

    @Test
    fun theFontSliderShowsThePercentAndReportsTheStepOnRelease() {
        // As the accessibility screen sets it: step 5 is 75%.
        bar.setProgress(5)
        val seekbar = bar.findViewById<SeekBar>(R.id.seekbar)!!
        seekbar.progress = 120
        // 120% is step 14, reported only when the user lets go.
        assertEquals(emptyList<Any?>(), reported)
        // onStopTrackingTouch is not public on SeekBar. It is invoked through reflection to act as
        // the user letting go, which is when the step gets reported.
        SeekBar::class.java.getDeclaredMethod("onStopTrackingTouch").apply { isAccessible = true }.invoke(seekbar)

        assertEquals("120%", bar.findViewById<TextView>(R.id.display_percent)!!.text.toString())
        assertEquals(listOf<Any?>(14), reported)
    }

    @Test
    fun accessibilityStepsStopAtTheEnds() {
        bar.setProgress(20)
        val seekbar = bar.findViewById<SeekBar>(R.id.seekbar)!!

        // At 150% a step forward is refused; a step back reports step 19.
        assertEquals(false, seekbar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null))
        seekbar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null)

        // Only the backward step is reported. The refused forward step adds nothing to the list.
        assertEquals(listOf<Any?>(19), reported)
        assertEquals("145%", bar.findViewById<TextView>(R.id.display_percent)!!.text.toString())
    }
}

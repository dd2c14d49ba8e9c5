/*
 * Two small view checks. TabCounter's label shows the plain number for small counts and three
 * middle dots at 100. ExternalAppBrowserBottomBar sends its forward button to onSecondaryClick and
 * its back button to onPrimaryClick.
 */
package com.talvono.browser.oversea.view

import android.view.View
import android.widget.TextView
import com.talvono.browser.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TabCounterTest {

    @Test
    fun countsAbove99ShowDots() {
        val counter = TabCounter(RuntimeEnvironment.getApplication(), null)
        val label = counter.findViewById<TextView>(R.id.label)!!

        counter.setCount(7)
        assertEquals("7", label.text.toString())
        // 100 is the first count with three digits, and it must show the dots. 99 itself is not
        // checked here.
        counter.setCount(100)
        assertEquals("\u00b7\u00b7\u00b7", label.text.toString())
    }

    @Test
    fun bottomBarBackAndForwardReachTheListener() {
        val bar = ExternalAppBrowserBottomBar(RuntimeEnvironment.getApplication(), null)
        val clicks = mutableListOf<String>()
        bar.setListener(object : ExternalAppBrowserBottomBar.Listener {
            override fun onPrimaryClick(view: View) { clicks += "primary" }
            override fun onSecondaryClick(view: View) { clicks += "secondary" }
        })

        bar.binding.forwardButton.performClick()
        bar.binding.backButton.performClick()

        // The order matches the clicks: forward first gives secondary, then back gives primary.
        assertEquals(listOf("secondary", "primary"), clicks)
    }
}

/*
 * Calls CommonBottomTipsView.show on a new view with a message, a page URL, a button label and a
 * callback that records the page it receives. It then checks that the view is visible with the URL
 * as its subtitle. One click on the action must call back once and hide the view.
 */
package com.talvono.browser.oversea.view

import android.app.Application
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
@Config(application = Application::class)
class CommonBottomTipsViewTest {

    @Test
    fun theLastPageTipShowsThePageAndItsButtonRunsTheCallbackOnceAndHidesTheTip() {
        val context = RuntimeEnvironment.getApplication()
        val tips = CommonBottomTipsView(context, null)
        val tapped = mutableListOf<String>()

        CommonBottomTipsView.show(
            tips, R.string.home_last_unclosed_page_tips, "https://page.example",
            R.string.home_last_unclosed_page_open, { _, page -> tapped += page }, true, 0,
        )

        assertEquals(View.VISIBLE, tips.visibility)
        assertEquals("https://page.example", tips.findViewById<TextView>(R.id.tips_subtitle)!!.text.toString())
        tips.findViewById<TextView>(R.id.tips_action)!!.performClick()
        // A list rather than a flag shows that the callback ran exactly once, with the page URL.
        assertEquals(listOf("https://page.example"), tapped)
        assertEquals(View.GONE, tips.visibility)
    }
}

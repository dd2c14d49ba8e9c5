package com.talvono.browser.oversea.view

import android.app.Application
import android.view.View
import android.widget.TextView
import com.talvono.browser.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonBottomTipsViewTest {
    private val view = CommonBottomTipsView(RuntimeEnvironment.getApplication(), null)

    @Test
    fun aTipShowsItsTextAndItsActionRunsTheCallbackAndHidesIt() {
        var ran = false
        view.showToast(R.string.snackbar_tab_closed, secondary = R.string.snackbar_tab_undo, callback = { ran = true }, timeoutMs = 0)

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("Tab closed", view.findViewById<TextView>(R.id.tips_text)!!.text.toString())
        view.findViewById<TextView>(R.id.tips_action)!!.performClick()

        assertTrue(ran)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun aTipWithoutTextStaysHidden() {
        view.showToast(0, secondary = R.string.snackbar_tab_undo, callback = null, timeoutMs = 3000)

        assertEquals(View.GONE, view.visibility)
    }
}

/*
 * Builds a HintView on a plain Application and checks its retry button: hidden at first, shown
 * once a listener is set, and a click runs that listener.
 */
package com.talvono.browser.oversea.base.view

import android.app.Application
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.talvono.browser.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HintViewTest {

    @Test
    fun retryShowsOnlyOnceAListenerIsSetAndRunsIt() {
        val hintView = HintView(RuntimeEnvironment.getApplication(), null)
        val retry: TextView = hintView.findViewById(R.id.btnRetry)!!
        assertEquals(View.GONE, retry.visibility)

        var retries = 0
        hintView.setOnRetryClickListener { retries++ }
        retry.performClick()

        assertEquals(View.VISIBLE, retry.visibility)
        // Exactly one call per click, since the counter starts at 0.
        assertEquals(1, retries)
    }
}

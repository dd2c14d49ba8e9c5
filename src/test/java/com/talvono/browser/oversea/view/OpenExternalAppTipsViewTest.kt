/*
 * Checks the tip view under Robolectric. show() fills the label with the app name and makes the
 * view visible. A click on the primary view runs only the open callback and hides the tip. When
 * the name is blank, the default string shows instead. The tip then hides itself once the main
 * looper is advanced past its timeout, and the open callback never runs.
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
// The manifest's Application is not in the build yet (left-out.txt): a plain one hosts the views.
@Config(application = Application::class)
class OpenExternalAppTipsViewTest {

    /**
     * Robolectric's application context. With the config above it is a plain Application, so the
     * views only need their own resources.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun tappingTheTipOpensTheAppAndHidesIt() {
        val tips = OpenExternalAppTipsView(context, null)
        var opened = 0
        var closed = 0

        tips.show("Maps", null, { opened++ }, { closed++ })
        assertEquals(View.VISIBLE, tips.visibility)
        assertEquals("Maps", tips.findViewById<TextView>(R.id.textView)!!.text.toString())

        tips.findViewById<View>(R.id.primaryView)!!.performClick()
        assertEquals(1, opened)
        assertEquals(0, closed)
        assertEquals(View.GONE, tips.visibility)
    }

    @Test
    fun withoutAppNameTheDefaultTextShowsAndTheTipExpires() {
        val tips = OpenExternalAppTipsView(context, null)
        var opened = 0

        // A single space counts as no name, so the label must show the default string rather than
        // the space. Null is passed for the close callback.
        tips.show(" ", null, { opened++ }, null)
        assertEquals(context.getString(R.string.open_external_app_tips), tips.findViewById<TextView>(R.id.textView)!!.text.toString())

        // After the timeout the tip goes away without opening the app.
        shadowOf(Looper.getMainLooper()).idleFor(9, TimeUnit.SECONDS)
        // Nine seconds of virtual main-looper time must exceed the tip's timeout. A shorter
        // timeout still passes this check; a longer one fails it.
        assertEquals(View.GONE, tips.visibility)
        assertEquals(0, opened)
    }
}

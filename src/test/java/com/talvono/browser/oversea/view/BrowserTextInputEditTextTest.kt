/*
 * Shows a warning on a BrowserTextInputEditText. It then checks that setting text hides the
 * warning and shows the clear icon, and that clicking the icon empties the field and hides the
 * icon.
 */
package com.talvono.browser.oversea.view

import android.app.Application
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserTextInputEditTextTest {

    @Test
    fun warningShowsUntilTextIsSetAndClearIconEmptiesTheField() {
        val input = BrowserTextInputEditText(RuntimeEnvironment.getApplication(), null)
        // Any string resource serves as the warning text, since only its visibility is checked.
        input.showWarning(android.R.string.cancel)
        assertEquals(View.VISIBLE, input.binding.warn.visibility)

        input.setText("example.com")
        // The warning is expected to become INVISIBLE, while the clear icon later becomes GONE.
        assertEquals(View.INVISIBLE, input.binding.warn.visibility)
        assertEquals(View.VISIBLE, input.binding.clearIcon.visibility)

        input.binding.clearIcon.performClick()
        assertEquals("", input.getText())
        assertEquals(View.GONE, input.binding.clearIcon.visibility)
    }
}

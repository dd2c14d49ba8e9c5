/*
 * Checks how CustomerServiceArgs.fromBundle reads its navigation arguments: the string under the
 * key id becomes source, and a Bundle without that key throws IllegalArgumentException.
 */
package app.feedback

import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomerServiceArgsTest {

    @Test
    fun readsTheFeedbackIdThatTheHistoryActionPasses() {
        val bundle = Bundle().apply { putString("id", "42") }
        assertEquals("42", CustomerServiceArgs.fromBundle(bundle).source)
    }

    @Test(expected = IllegalArgumentException::class)
    fun missingFeedbackIdIsRefused() {
        CustomerServiceArgs.fromBundle(Bundle())
    }
}

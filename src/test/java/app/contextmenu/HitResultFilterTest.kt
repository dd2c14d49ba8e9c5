/*
 * Checks HitResultFilter, built with 0 and a wrapped rule: an image hit is passed to that rule and
 * the filter answers the rule's result, while a hit that is not an image is refused without asking
 * the rule.
 */
package app.contextmenu

import mozilla.components.browser.state.state.createTab
import mozilla.components.concept.engine.HitResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HitResultFilterTest {

    private val tab = createTab("https://www.example.org/")

    @Test
    fun saveableImageOffersTheEntryOnlyWhenTheWrappedRuleAgrees() {
        val asked = mutableListOf<Any?>()
        // The rule records each hit it is given and always answers true, so a false result can
        // only come from the filter itself.
        val filter = HitResultFilter(0) { _, hit -> asked.add(hit); true }
        val image = HitResult.IMAGE("https://www.example.org/a.png")

        assertTrue(filter.invoke(tab, image) as Boolean)
        assertEquals(listOf<Any?>(image), asked)
        // A plain link has nothing to save: the wrapped rule is not asked.
        assertFalse(filter.invoke(tab, HitResult.UNKNOWN("https://www.example.org/page")) as Boolean)
        assertEquals(1, asked.size)
    }
}

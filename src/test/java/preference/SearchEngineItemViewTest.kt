/*
 * Checks that SearchEngineItemView tells its listener only about real changes of the checked
 * state: the three calls true, true, false give two callbacks, because the repeated true leaves
 * the state as it was.
 */
package preference

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchEngineItemViewTest {

    @Test
    fun checkingTheRowReachesItsListenerOnce() {
        val item = SearchEngineItemView(RuntimeEnvironment.getApplication())
        val changes = mutableListOf<Boolean>()
        item.setOnCheckedChangeListener { _, isChecked -> changes.add(isChecked) }

        item.setChecked(true)
        item.setChecked(true)
        item.setChecked(false)

        assertEquals(listOf(true, false), changes)
    }
}

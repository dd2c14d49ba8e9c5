/*
 * Feeds two fragment results under the same start_download key to a DialogResultListener and
 * checks which of its two lambdas each one runs, judged by the bundle alone. The recorded list
 * shows that each result runs exactly one lambda, in the order sent.
 */
package results

import android.app.Application
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogResultListenerTest {

    @Test
    fun aStartedDownloadRunsPositiveAndABackPressNegative() {
        val runs = mutableListOf<String>()
        val listener = DialogResultListener({ runs.add("positive") }, { runs.add("negative") })

        // The automation's own start counts as started; the back key posts no action at all.
        listener.onFragmentResult("start_download", bundleOf("action" to "automation_download"))
        listener.onFragmentResult("start_download", bundleOf("close_web_on_dialog_dismiss" to true))

        assertEquals(listOf("positive", "negative"), runs)
    }
}

package actions

import app.browser.DispatchFunction
import app.feedback.FeedbackAdapter
import com.talvono.browser.oversea.settings.feedback.FeedbackHistoryFragment

/**
 * Builds the feedback history adapter for its lazy property. A tap on a row goes through the
 * adapter's helper, which opens the conversation of that feedback (DispatchFunction kind 6).
 */
class AdapterInitializer(
    private val kind: Int,
    private val fragment: FeedbackHistoryFragment,
) : () -> FeedbackAdapter {

    override fun invoke(): FeedbackAdapter = when (kind) {
        7 -> FeedbackAdapter().also { it.helper = DispatchFunction(6, fragment) }
        else -> throw IllegalArgumentException("No adapter of kind $kind")
    }
}

package tasks

import com.talvono.browser.oversea.settings.feedback.FeedbackFragment

/**
 * Posted to the feedback form once the keyboard is up: scrolls the form so that the bottom of the
 * focused content input sits at the bottom of the visible area.
 */
class ScrollRunnable(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            4 -> {
                val fragment = target as FeedbackFragment
                // The view may be gone by the time the post runs.
                val binding = fragment.binding ?: return
                val scrollView = binding.content
                val input = binding.contentInput
                val visibleHeight = scrollView.height - scrollView.paddingTop - scrollView.paddingBottom
                val inputBottom = input.bottom + (input.parent as android.view.View).top
                scrollView.smoothScrollTo(0, maxOf(0, inputBottom - visibleHeight))
            }
            else -> throw IllegalArgumentException("No scroll task of kind $kind")
        }
    }
}

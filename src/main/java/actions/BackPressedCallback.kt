package actions

import androidx.navigation.fragment.findNavController
import com.talvono.browser.oversea.search.BrowserSearchFragment

/**
 * The search view's back listener (kind 1): leaves the search page for the screen below it.
 */
class BackPressedCallback(
    private val kind: Int,
    private val fragment: BrowserSearchFragment,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            1 -> {
                // With nothing below on the back stack, the host activity handles back.
                if (!fragment.findNavController().popBackStack()) {
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            else -> throw IllegalArgumentException("BackPressedCallback kind $kind")
        }
    }
}

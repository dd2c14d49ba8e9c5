package searchfragment

import com.talvono.browser.oversea.search.BrowserSearchFragment
import mozilla.components.support.ktx.kotlin.isUrl

/**
 * The search view's submit listener (kind 0): the text is kept in the input history (the fragment
 * skips that in private mode), then a URL is loaded and any other text is searched with the
 * selected engine.
 */
class SearchViewCallback(
    private val kind: Int,
    private val fragment: BrowserSearchFragment,
) : (String) -> Unit {

    override fun invoke(text: String) {
        when (kind) {
            0 -> {
                fragment.recordInputHistory(text)
                fragment.mInteractor.openSearchOrUrl(text, !text.isUrl())
            }
            else -> throw IllegalArgumentException("SearchViewCallback kind $kind")
        }
    }
}

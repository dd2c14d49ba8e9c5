// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.search.SearchEngine.
package mozilla.components.browser.state.search

import android.graphics.Bitmap
import android.net.Uri

/** A search engine: its result and suggestion URL templates ({searchTerms} is replaced). */
data class SearchEngine(
    val id: String,
    val name: String,
    val icon: Bitmap,
    val inputEncoding: String? = null,
    val type: Type,
    val resultUrls: List<String> = emptyList(),
    val suggestUrl: String? = null,
    val isGeneral: Boolean = false,
) {
    val resultsUrl: Uri get() = Uri.parse(resultUrls.first())

    enum class Type { BUNDLED, BUNDLED_ADDITIONAL, CUSTOM, APPLICATION }
}

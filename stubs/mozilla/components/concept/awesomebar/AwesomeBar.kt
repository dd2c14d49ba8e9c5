// Stand-in for Mozilla Android Components concept-awesomebar: mozilla.components.concept.awesomebar.AwesomeBar.
package mozilla.components.concept.awesomebar

import android.graphics.Bitmap
import android.view.View
import java.util.UUID

/** A view listing suggestions for what the user types, from its providers. */
interface AwesomeBar {
    fun addProviders(vararg providers: SuggestionProvider)
    fun removeProviders(vararg providers: SuggestionProvider)
    fun removeAllProviders()
    fun containsProvider(provider: SuggestionProvider): Boolean
    fun onInputStarted() = Unit
    fun onInputChanged(text: String)
    fun onInputCancelled() = Unit
    fun asView(): View = this as View

    /** One suggestion row. */
    data class Suggestion(
        val provider: SuggestionProvider,
        val id: String = UUID.randomUUID().toString(),
        val title: String? = null,
        val description: String? = null,
        val editSuggestion: String? = null,
        val icon: Bitmap? = null,
        val chips: List<Chip> = emptyList(),
        val flags: Set<Flag> = emptySet(),
        val onSuggestionClicked: (() -> Unit)? = null,
        val onChipClicked: ((Chip) -> Unit)? = null,
        val score: Int = 0,
    ) {
        /** A chip inside a suggestion (one search suggestion term). */
        data class Chip(val title: String)

        enum class Flag { BOOKMARK, OPEN_TAB, CLIPBOARD, SYNC_TAB }
    }

    /** Gives suggestions for the typed text. */
    interface SuggestionProvider {
        val id: String
        fun onInputStarted(): List<Suggestion> = emptyList()
        suspend fun onInputChanged(text: String): List<Suggestion>
        fun onInputCancelled() = Unit
    }
}

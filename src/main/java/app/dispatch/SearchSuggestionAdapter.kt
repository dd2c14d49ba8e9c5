/*
 * Holds a list of awesomebar suggestions and binds each one to a single TextView row.
 * updateSuggestions replaces the whole list and redraws every row. keyword is read only when a row
 * binds, so set it before calling updateSuggestions for the new value to show.
 */
package app.dispatch

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.R
import mozilla.components.concept.awesomebar.AwesomeBar

/**
 * The engine's search suggestions for the typed keyword, one row each; the keyword is shown in bold
 * where it starts a suggestion. A tap runs the suggestion (searches it).
 */
class SearchSuggestionAdapter : RecyclerView.Adapter<SearchSuggestionAdapter.SuggestionViewHolder>() {

    /**
     * Matched without regard to case. An empty value turns bolding off.
     */
    var keyword: String = ""

    private var suggestions: List<AwesomeBar.Suggestion> = emptyList()

    class SuggestionViewHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    /**
     * Swaps in the list as given and redraws all rows, since no per-item change is worked out.
     */
    fun updateSuggestions(list: List<AwesomeBar.Suggestion>) {
        suggestions = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = suggestions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_suggestion, parent, false)
        // The layout's root must itself be a TextView, otherwise this cast throws
        // ClassCastException.
        return SuggestionViewHolder(view as TextView)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val suggestion = suggestions[position]
        // Falls back from title to editSuggestion and then to an empty string, so a row never gets
        // null text.
        val title = suggestion.title ?: suggestion.editSuggestion ?: ""
        val text = SpannableString(title)
        // For example, with keyword "kot" and title "Kotlin docs", the span covers indices 0 to 3
        // and bolds "Kot". startsWith guarantees the title is at least as long as keyword.
        if (keyword.isNotEmpty() && title.startsWith(keyword, ignoreCase = true)) {
            text.setSpan(StyleSpan(Typeface.BOLD), 0, keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.titleView.text = text
        // Each bind replaces the recycled row's old listener. A suggestion without a click handler
        // does nothing when tapped.
        holder.titleView.setOnClickListener { suggestion.onSuggestionClicked?.invoke() }
    }
}

// Stand-in for Mozilla Android Components ui-autocomplete: mozilla.components.ui.autocomplete.InlineAutocompleteEditText.
package mozilla.components.ui.autocomplete

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text field that completes what is typed inline: a filter gets the typed text and may offer a completion,
 * which is appended selected, so typing on replaces it.
 */
open class InlineAutocompleteEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** A completion offered for typed text. */
    data class AutocompleteResult(val text: String, val source: String, val totalItems: Int)

    private var filterListener: ((String, InlineAutocompleteEditText) -> Unit)? = null
    private var textChangeListener: ((String, String) -> Unit)? = null
    private var applying = false

    /** The typed text without the offered completion. */
    val originalText: String
        get() = text?.let { if (selectionEnd == it.length && selectionStart < selectionEnd) it.substring(0, selectionStart) else it.toString() }
            .orEmpty()

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (applying) return
                val typed = s?.toString().orEmpty()
                textChangeListener?.invoke(typed, typed)
                filterListener?.invoke(typed, this@InlineAutocompleteEditText)
            }
        })
    }

    fun setOnFilterListener(listener: (String, InlineAutocompleteEditText) -> Unit) {
        filterListener = listener
    }

    fun setOnTextChangeListener(listener: (String, String) -> Unit) {
        textChangeListener = listener
    }

    /** Offers [result] for the current text: its rest is appended and selected. */
    fun applyAutocompleteResult(result: AutocompleteResult) {
        val typed = originalText
        if (!result.text.startsWith(typed, ignoreCase = true) || result.text.length <= typed.length) return
        applying = true
        setText(typed + result.text.substring(typed.length))
        setSelection(typed.length, result.text.length)
        applying = false
    }

    /** Removes the offered completion. */
    fun noAutocompleteResult() {
        val typed = originalText
        if (typed != text?.toString()) {
            applying = true
            setText(typed)
            setSelection(typed.length)
            applying = false
        }
    }
}

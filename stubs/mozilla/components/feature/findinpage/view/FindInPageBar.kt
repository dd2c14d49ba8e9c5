// Stand-in for Mozilla Android Components feature-findinpage: mozilla.components.feature.findinpage.view
// (FindInPageView and FindInPageBar).
package mozilla.components.feature.findinpage.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import mozilla.components.browser.state.state.content.FindResultState
import mozilla.components.support.ktx.android.view.hideKeyboard
import mozilla.components.support.ktx.android.view.showKeyboard

/** The find-in-page bar's contract with its feature. */
interface FindInPageView {
    var listener: Listener?
    fun setPrivateMode(private: Boolean) = Unit
    fun focus()
    fun clear()
    fun displayResult(result: FindResultState)
    fun asView(): View

    interface Listener {
        fun onPreviousResult()
        fun onNextResult()
        fun onClose()
        fun onFindAll(query: String)
        fun onClearMatches()
    }
}

/** A bar with the query field, the "n/m" counter, previous / next and close buttons. */
class FindInPageBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), FindInPageView {

    override var listener: FindInPageView.Listener? = null

    val queryEditText = EditText(context).apply {
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI
    }
    val resultsCountTextView = TextView(context)
    private val previousButton = ImageButton(context).apply { setImageResource(android.R.drawable.arrow_up_float) }
    private val nextButton = ImageButton(context).apply { setImageResource(android.R.drawable.arrow_down_float) }
    private val closeButton = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(queryEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(resultsCountTextView)
        addView(previousButton)
        addView(nextButton)
        addView(closeButton)
        queryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString().orEmpty()
                if (query.isEmpty()) {
                    resultsCountTextView.text = ""
                    listener?.onClearMatches()
                } else {
                    listener?.onFindAll(query)
                }
            }
        })
        previousButton.setOnClickListener {
            queryEditText.hideKeyboard()
            listener?.onPreviousResult()
        }
        nextButton.setOnClickListener {
            queryEditText.hideKeyboard()
            listener?.onNextResult()
        }
        closeButton.setOnClickListener { listener?.onClose() }
    }

    override fun focus() = queryEditText.showKeyboard()

    override fun clear() {
        queryEditText.hideKeyboard()
        queryEditText.text = null
        queryEditText.clearFocus()
        resultsCountTextView.text = null
    }

    override fun displayResult(result: FindResultState) {
        resultsCountTextView.text = if (result.numberOfMatches > 0) {
            "${result.activeMatchOrdinal + 1}/${result.numberOfMatches}"
        } else {
            "0/0"
        }
    }

    override fun asView(): View = this
}

package com.talvono.browser.oversea.search.suggestion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.databinding.ViewSearchSuggestionClipboardBinding
import app.settings.provider.UrlUtilsKt.startsWithAlphanumeric

/**
 * Hidden until setContent() receives non-blank text.
 */
class ClipboardSuggestionView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val binding =
        ViewSearchSuggestionClipboardBinding.inflate(LayoutInflater.from(context), this, true)

    private var content: String = ""

    private var contentClickListener: ((String) -> Unit)? = null

    init {
        visibility = GONE
        with(binding) {
            clearButton.setOnClickListener {
                // Only hides the view; the stored content stays until setContent() replaces it.
                visibility = GONE
            }
            root.setOnClickListener {
                val url = content
                if (url.isNotEmpty()) {
                    contentClickListener?.let { it(url) }
                }
            }
        }
    }

    /**
     * Blank text hides the view but leaves the previous content in place. A URL starting with a
     * letter or digit gets the open-link label; anything else gets the search label.
     */
    fun setContent(content: String) {
        if (content.isBlank()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            this.content = content
            val titleRes = if (startsWithAlphanumeric(content)) {
                R.string.search_suggestion_enter_search_message
            } else {
                R.string.search_suggestion_copy_link_message
            }
            with(binding) {
                label.setText(titleRes)
                url.text = content
            }
        }
    }

    /**
     * Takes a String callback, separate from View's listener. It gets the stored content, only
     * when that is non-empty.
     */
    fun setOnClickListener(listener: (String) -> Unit) {
        contentClickListener = listener
    }

    companion object

    /** Shows the copied text on the card, as [setContent] does. */
    fun setClipboardText(text: String) = setContent(text)

    /** The stored content, for Java callers. */
    fun currentContent(): String = content

    /** The String callback set by setOnClickListener, for Java callers. */
    fun contentListener(): ((String) -> Unit)? = contentClickListener
}

/*
 * Builds the browser's search input bar, made of a search icon, a clear icon, an edit text, a
 * container and an action text. A mode integer is read from the XML attributes, and clicks and
 * keys go to handler objects. Text can be pushed in by code through setText and updateText. While
 * the view is attached, a coroutine collects a text-watching flow from the edit text into
 * TextWatcherFlowCollector. That collector updates the clear icon and hasUserInput and notifies
 * the interactor and onTextChanged. hasUserInput makes updateText leave the user's typing alone.
 * doSearch checks that the text is not blank, then notifies onSearch followed by listener.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.actions.FragmentClickListener2
import app.binding.SearchViewBinding
import app.browser.dispatch.ClickHandler
import app.common.ToastHelper
import androidx.viewbinding.ViewBindings
import androidx.core.widget.ImageViewCompat
import androidx.core.content.ContextCompat
import mozilla.components.support.base.log.logger.Logger
import app.nav.StyleableIds
import app.awesomebar.SearchSuggestionListener
import app.settings.SettingsClickListenerOne
import mozilla.components.support.ktx.android.view.hideKeyboard
import app.ui.listener.SearchViewKeyListener
import com.talvono.browser.oversea.ext.textWatcherFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BrowserSearchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Receives the trimmed text on each change, both from setText and from the flow collector.
     */
    internal var interactor: SearchSuggestionListener? = null
    var listener: ((String) -> Unit)? = null
    /**
     * Called by onActionClick when the field is empty.
     */
    var onBackListener: (() -> Unit)? = null
    /** Run by the search icon; it searches the typed text. */
    @JvmField
    var onClickAction: (() -> Unit)? = { doSearch() }
    internal val logger = Logger("BrowserSearchView")
    private var isInitialized = false
    /**
     * At most one collection runs at a time. It is cancelled before a new one starts and on
     * detach.
     */
    private var watchJob: Job? = null
    /**
     * Set to true by setText when the edit text is not tagged, and by the collector on the first
     * non-blank text. Once true, updateText returns without changing anything.
     */
    internal var hasUserInput = false
    internal val binding: SearchViewBinding
    /**
     * Read from index 0 of StyleableIds.singleAttr, defaulting to 0, and passed to
     * textWatcherFlow.
     */
    private var mode: Long = 0

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val root = inflater.inflate(2131493208, this, false)
        addView(root)

        val searchBtn = ViewBindings.findChildViewById<ImageView>(root, 2131296453)
            ?: throw NullPointerException("Missing required view with ID: " + (root.resources.getResourceName(2131296453)))

        val clearBtn = ViewBindings.findChildViewById<ImageView>(root, 2131296540)
            ?: throw NullPointerException("Missing required view with ID: " + (root.resources.getResourceName(2131296540)))

        val editText = ViewBindings.findChildViewById<EditText>(root, 2131296675)
            ?: throw NullPointerException("Missing required view with ID: " + (root.resources.getResourceName(2131296675)))

        val linearLayout = ViewBindings.findChildViewById<LinearLayout>(root, 2131296817)
            ?: throw NullPointerException("Missing required view with ID: " + (root.resources.getResourceName(2131296817)))

        val actionText = ViewBindings.findChildViewById<android.widget.TextView>(root, 2131297246)
            ?: throw NullPointerException("Missing required view with ID: " + (root.resources.getResourceName(2131297246)))

        // The argument order is search icon, clear icon, edit text, container, action text.
        binding = SearchViewBinding(searchBtn, clearBtn, editText, linearLayout, actionText)


        logger.debug("init", null)

        // attrs is null when the view is created in code, and then mode stays 0.
        if (attrs != null) {

            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.singleAttr)
            this.mode =
                typedArray.getInt(0, 0).toLong()

            // A TypedArray must be recycled after reading so it returns to the shared pool.
            typedArray.recycle()
        }

        searchBtn.setOnClickListener(ClickHandler(13, this))
        actionText.setOnClickListener(FragmentClickListener2(14, this))
        editText.setOnKeyListener(SearchViewKeyListener(this))
        clearBtn.setOnClickListener(SettingsClickListenerOne(11, this))
    }

    fun appendText(text: String) {
        val content = getText()
        logger.debug("appendText text:$text, content:$content", null)
        // The existing text is trimmed. One trailing dot is dropped before appending, so "abc."
        // plus ".com" gives "abc.com", "abc" plus "def" gives "abcdef", and a blank field gives
        // just the text.
        val finalText = if (!content.isBlank()) {
            if (content.endsWith(".")) {
                content.substring(0, content.length - 1) + text
            } else {
                content + text
            }
        } else {
            text
        }
        logger.debug("appendText finalText:$finalText", null)
        // Going through setText also moves the cursor to the end and notifies the interactor
        // unless the edit text carries the tag.
        setText(finalText)
    }

    fun doSearch() {
        val text = getText()
        logger.debug("doSearch text:$text", null)
        // The check runs on trimmed text, so whitespace-only input shows the toast and notifies no
        // one.
        if (text.isBlank()) {
            ToastHelper.showToastRes(context, 2131952843)
        } else {
            // The keyboard is hidden and focus cleared before the callbacks run.
            binding.editText.hideKeyboard()
            binding.editText.clearFocus()
            onSearch?.invoke(text)
            listener?.invoke(text)
        }
    }


    fun applyTheme(isPrivate: Boolean) {
        if (isPrivate) {
            binding.container.setBackgroundResource(2131230897)
            binding.editText.setTextColor(
                ContextCompat.getColor(
                    context,
                    2131099755
                )
            )
            binding.editText.setHintTextColor(
                ContextCompat.getColor(
                    context,
                    2131099756
                )
            )
            // In private mode the clear icon gets its own tint. The normal branch below tints it
            // with the same colour resource as the hint.
            ImageViewCompat.setImageTintList(
                binding.clearIcon, ColorStateList.valueOf(
                    ContextCompat.getColor(context, 2131099751)
                )
            )
        } else {
            binding.container.setBackgroundResource(2131230896)
            binding.editText.setTextColor(
                ContextCompat.getColor(
                    context,
                    2131099943
                )
            )
            binding.editText.setHintTextColor(
                ContextCompat.getColor(
                    context,
                    2131099944
                )
            )
            ImageViewCompat.setImageTintList(
                binding.clearIcon, ColorStateList.valueOf(
                    ContextCompat.getColor(context, 2131099944)
                )
            )
        }
    }

    fun getText(): String {
        // Trimmed, so every caller here ignores leading and trailing whitespace.
        return binding.editText.getText().toString().trim()
    }

    override fun onDetachedFromWindow() {
        // Stops the text collection so it does not outlive the attachment.
        watchJob?.cancel()
        watchJob = null
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        logger.debug("onAttachedToWindow", null)
        // With no lifecycle owner nothing is collected and the clear icon is left untouched.
        // Collection stops when the view is detached or the owner's lifecycle is destroyed.
        findViewTreeLifecycleOwner()?.let {
            // Cancelling first keeps a re-attach from leaving two collectors on the same edit
            // text.
            watchJob?.cancel()
            watchJob = it.lifecycleScope.launch {
                val state = getText()
                logger.debug("onAttachedToWindow text:" + state + ", editText.tag:" + binding.editText.tag, null)
                // Sets the clear icon for any text already present at attach time.
                binding.clearIcon.visibility = if (getText().length > 0) View.VISIBLE else View.GONE
                // collect suspends for as long as the job lives, handing each emitted value to the
                // collector.
                textWatcherFlow(binding.editText, mode).collect(TextWatcherFlowCollector(this@BrowserSearchView))
            }
        }
    }

    /**
     * The action text beside the input: with nothing typed it leaves the page through
     * onBackListener, otherwise it searches like the search icon.
     */
    fun onActionClick() {
        if (getText().isBlank()) {
            onBackListener?.invoke()
        } else {
            doSearch()
        }
    }

    fun setInteractor(interactor: SearchSuggestionListener) {
        this.interactor = interactor
    }

    fun setSelection(left: Boolean) {
        // Example: in "abc" with the cursor at 3, left moves it to 2, while right gives 4, which
        // is past the length, so the cursor stays. A start of -1 (no selection) going left gives
        // -2 and returns.
        val selectionStart = binding.editText.getSelectionStart()
        val index = if (left) selectionStart - 1
        else selectionStart + 1
        if (index < 0 || index > binding.editText.getText().length) {
            return
        }
        binding.editText.setSelection(index)
    }

    fun setText(text: String) {
        logger.debug("setText text:$text, editText.tag:" + binding.editText.tag, null)
        binding.editText.setText(text)
        // Moves the cursor to the end of the new text.
        binding.editText.setSelection(binding.editText.length())
        // Change notifications are skipped while the edit text carries this view's tag
        if (binding.editText.tag != "BrowserSearchView") {
            logger.debug("setText onTextChanged text:" + text.trim(), null)
            // Even text set by code counts as user input here, so later updateText calls are
            // ignored.
            this.hasUserInput = true
            binding.clearIcon.visibility = if (text.length > 0) VISIBLE else GONE
            interactor?.onTextChanged(text.trim())
        }
    }

    /**
     * Shows text that the page gives (the current address or its search terms) until the user has
     * typed; after that the user's text stays.
     */
    fun updateText(text: String) {
        // Skipping equal text keeps the cursor where it is. The comparison uses the trimmed
        // current text.
        if (hasUserInput || getText() == text) {
            return
        }
        // This does not itself notify the interactor, change hasUserInput or touch the clear icon.
        binding.editText.setText(text)
        binding.editText.setSelection(binding.editText.length())
    }

    /** Told of each text the user types, after the interactor. */
    var onTextChanged: ((String) -> Unit)? = null

    /** Told of a submitted search, before [listener]. */
    var onSearch: ((String) -> Unit)? = null

    /** Colours the input for private or normal browsing. */
    fun setPrivateMode(isPrivate: Boolean) = applyTheme(isPrivate)

    companion object {
        /** The text-watch mode used when the layout gives none. */
        const val DEFAULT_FLAGS = 0
    }
}

/** The trimmed input text. */
val BrowserSearchView.text: String
    get() = getText()

/** The rounded input container. */
val SearchViewBinding.inputLayout: LinearLayout
    get() = container

/** The action text beside the input. */
val SearchViewBinding.searchText: android.widget.TextView
    get() = actionText

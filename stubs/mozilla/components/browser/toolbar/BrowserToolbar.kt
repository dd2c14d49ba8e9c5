// Stand-in for Mozilla Android Components browser-toolbar: mozilla.components.browser.toolbar.BrowserToolbar
// (with its display and edit parts: DisplayToolbar, OriginView, ActionContainer, EditToolbar).
package mozilla.components.browser.toolbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import mozilla.components.browser.toolbar.display.OriginView
import mozilla.components.browser.toolbar.internal.ActionContainer
import mozilla.components.concept.toolbar.Toolbar
import mozilla.components.support.ktx.android.view.hideKeyboard
import mozilla.components.support.ktx.android.view.showKeyboard
import mozilla.components.ui.autocomplete.InlineAutocompleteEditText

/** The browser's toolbar: a display part (origin, progress, actions) and an edit part (the URL field). */
class BrowserToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Toolbar {

    /** The display part. */
    val display = DisplayToolbar(context, this)

    /** The edit part. */
    val edit = EditToolbar(context, this)

    private var urlCommitListener: ((String) -> Boolean)? = null
    private var searchTerms: String = ""

    init {
        addView(display.rootView)
        addView(edit.rootView)
        edit.rootView.visibility = View.GONE
    }

    override var url: CharSequence = ""
        set(value) {
            field = value
            display.originView.url = value
        }

    override var title: String = ""
        set(value) {
            field = value
            display.originView.title = value
        }

    override var private: Boolean = false
        set(value) {
            field = value
            edit.urlView.imeOptions = if (value) {
                edit.urlView.imeOptions or EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
            } else {
                edit.urlView.imeOptions and EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING.inv()
            }
        }

    /**
     * In this stub the value is only stored; the library's toolbar also passes it to its display
     * part to update the security icon.
     */
    override var siteSecure: Toolbar.SiteSecurity = Toolbar.SiteSecurity.INSECURE

    override fun setSearchTerms(searchTerms: String) {
        this.searchTerms = searchTerms
    }

    override fun displayProgress(progress: Int) = display.updateProgress(progress)

    override fun onBackPressed(): Boolean {
        if (edit.rootView.visibility == View.VISIBLE) {
            displayMode()
            return true
        }
        return false
    }

    override fun setOnUrlCommitListener(listener: (String) -> Boolean) {
        urlCommitListener = listener
    }

    internal fun onUrlEntered(text: String) {
        if (urlCommitListener?.invoke(text) != false) displayMode()
    }

    override fun addBrowserAction(action: Toolbar.Action) = display.browserActions.addAction(action)

    override fun addNavigationAction(action: Toolbar.Action) = display.navigationActions.addAction(action)

    override fun invalidateActions() {
        display.browserActions.invalidateActions()
        display.navigationActions.invalidateActions()
    }

    override fun editMode(cursorPlacement: Toolbar.CursorPlacement) {
        edit.urlView.setText(searchTerms.ifEmpty { url.toString() })
        when (cursorPlacement) {
            Toolbar.CursorPlacement.ALL -> edit.urlView.selectAll()
            Toolbar.CursorPlacement.END -> edit.urlView.setSelection(edit.urlView.text?.length ?: 0)
        }
        display.rootView.visibility = View.GONE
        edit.rootView.visibility = View.VISIBLE
        edit.urlView.showKeyboard()
    }

    override fun displayMode() {
        edit.urlView.hideKeyboard()
        edit.rootView.visibility = View.GONE
        display.rootView.visibility = View.VISIBLE
    }

    /** A toolbar button. */
    open class Button(
        val imageDrawable: Drawable,
        val contentDescription: String,
        override val visible: () -> Boolean = { true },
        val listener: () -> Unit,
    ) : Toolbar.Action {
        override fun createView(parent: ViewGroup): View = ImageButton(parent.context).apply {
            setImageDrawable(imageDrawable)
            contentDescription = this@Button.contentDescription
            setOnClickListener { listener() }
        }

        override fun bind(view: View) = Unit
    }

    /**
     * A button with two looks: the primary one while [isInPrimaryState] holds, else the secondary one (then
     * disabled when [disableInSecondaryState]). Tint resources of 0 or NO_ID leave the image untinted.
     */
    open class TwoStateButton(
        private val primaryImage: Drawable,
        private val primaryContentDescription: String,
        private val secondaryImage: Drawable,
        private val secondaryContentDescription: String,
        private val isInPrimaryState: () -> Boolean = { true },
        private val primaryImageTintResource: Int = ViewGroup.NO_ID,
        private val secondaryImageTintResource: Int = primaryImageTintResource,
        private val disableInSecondaryState: Boolean = false,
        private val longClickListener: (() -> Unit)? = null,
        listener: () -> Unit,
    ) : Button(primaryImage, primaryContentDescription, listener = listener) {
        var enabled: Boolean = true
            private set

        override fun createView(parent: ViewGroup): View = super.createView(parent).apply {
            longClickListener?.let { onLongClick -> setOnLongClickListener { onLongClick(); true } }
        }

        override fun bind(view: View) {
            val primary = isInPrimaryState()
            val button = view as ImageButton
            button.setImageDrawable(if (primary) primaryImage else secondaryImage)
            button.contentDescription = if (primary) primaryContentDescription else secondaryContentDescription
            val tint = if (primary) primaryImageTintResource else secondaryImageTintResource
            if (tint != ViewGroup.NO_ID && tint != 0) {
                button.imageTintList = androidx.core.content.ContextCompat.getColorStateList(view.context, tint)
            } else {
                button.imageTintList = null
            }
            // Here enabled stays true in the secondary state unless disableInSecondaryState is
            // set, whereas the library's TwoStateButton sets enabled to whether the primary state
            // holds.
            enabled = primary || !disableInSecondaryState
            button.isEnabled = enabled
        }
    }
}

/** The display part of the toolbar: navigation actions, origin, browser actions and a progress bar. */
class DisplayToolbar internal constructor(context: Context, private val toolbar: BrowserToolbar) {
    val rootView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    val navigationActions = ActionContainer(context)
    val originView = OriginView(context).apply { setOnClickListener { toolbar.editMode() } }
    val browserActions = ActionContainer(context)
    val progressView = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        visibility = View.GONE
    }

    init {
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        row.addView(navigationActions)
        row.addView(originView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(browserActions)
        rootView.addView(row)
        rootView.addView(progressView)
    }

    /** Shows [progress]; the bar hides at 0 and 100. */
    fun updateProgress(progress: Int) {
        progressView.progress = progress
        progressView.visibility = if (progress in 1..99) View.VISIBLE else View.GONE
    }

    /** Called on a click on the URL; only a true result enters edit mode. */
    var onUrlClicked: () -> Boolean = { true }

    init {
        originView.setOnClickListener { if (onUrlClicked()) toolbar.editMode() }
    }
}

/** The edit part of the toolbar: the URL field. */
class EditToolbar internal constructor(context: Context, private val toolbar: BrowserToolbar) {
    val urlView = InlineAutocompleteEditText(context).apply {
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_GO
        setOnEditorActionListener { _, actionId, event ->
            // A hardware Enter comes as a down and an up event; the address is entered once, on the down.
            if (actionId == EditorInfo.IME_ACTION_GO || event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                toolbar.onUrlEntered(text.toString())
                true
            } else {
                false
            }
        }
    }
    val rootView: View = urlView

    /** Shows [icon] at the start of the URL field, described by [contentDescription]. */
    fun setIcon(icon: Drawable, contentDescription: String) {
        urlView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
        urlView.contentDescription = contentDescription
    }
}

// Stand-in for Mozilla Android Components feature-prompts: mozilla.components.feature.prompts.login.LoginSelectBar
// (and concept.* SelectablePromptView, kept here beside its only user).
package mozilla.components.feature.prompts.login

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import mozilla.components.concept.storage.Login

/** A view that offers options to pick from. */
interface SelectablePromptView<T> {
    var listener: Listener<T>?
    fun showPrompt(options: List<T>)
    fun hidePrompt()
    fun asView(): View = this as View

    interface Listener<T> {
        fun onOptionSelect(option: T)
        fun onManageOptions()
    }
}

/** A bar above the keyboard offering the saved logins of the page; tapping one fills it in. */
class LoginSelectBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), SelectablePromptView<Login> {

    override var listener: SelectablePromptView.Listener<Login>? = null

    private val header = TextView(context).apply {
        text = context.getString(android.R.string.autofill)
        setOnClickListener { toggleList() }
    }
    private val list = LinearLayout(context).apply {
        orientation = VERTICAL
        visibility = GONE
    }

    init {
        orientation = VERTICAL
        visibility = GONE
        addView(header)
        addView(list)
    }

    override fun showPrompt(options: List<Login>) {
        list.removeAllViews()
        options.forEach { login ->
            list.addView(TextView(context).apply {
                text = login.username
                setOnClickListener { listener?.onOptionSelect(login) }
            })
        }
        list.addView(TextView(context).apply {
            text = "…"
            contentDescription = "Manage logins"
            setOnClickListener { listener?.onManageOptions() }
        })
        visibility = VISIBLE
    }

    override fun hidePrompt() {
        visibility = GONE
        list.visibility = GONE
        list.removeAllViews()
    }

    private fun toggleList() {
        list.visibility = if (list.visibility == VISIBLE) GONE else VISIBLE
    }
}

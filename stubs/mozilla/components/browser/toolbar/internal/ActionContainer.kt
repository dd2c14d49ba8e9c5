// Stand-in for Mozilla Android Components browser-toolbar: mozilla.components.browser.toolbar.internal.ActionContainer.
package mozilla.components.browser.toolbar.internal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import mozilla.components.concept.toolbar.Toolbar

/** A row of toolbar actions; each shows while its visible() says so. */
class ActionContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val actions = mutableListOf<Pair<Toolbar.Action, View>>()

    init {
        orientation = HORIZONTAL
    }

    fun addAction(action: Toolbar.Action) {
        val view = action.createView(this)
        actions.add(action to view)
        addView(view)
        view.visibility = if (action.visible()) VISIBLE else GONE
    }

    /**
     * The library removes the views of hidden actions and creates them again once shown; this stub
     * keeps every view, only toggling its visibility, and binds hidden ones too.
     */
    fun invalidateActions() {
        actions.forEach { (action, view) ->
            view.visibility = if (action.visible()) VISIBLE else GONE
            action.bind(view)
        }
    }
}

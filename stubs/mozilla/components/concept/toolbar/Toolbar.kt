// Stand-in for Mozilla Android Components concept-toolbar: mozilla.components.concept.toolbar.Toolbar.
package mozilla.components.concept.toolbar

import android.view.View
import android.view.ViewGroup

/** A browser toolbar: shows the page (display mode) or takes a URL or search (edit mode). */
interface Toolbar {
    var url: CharSequence
    var private: Boolean
    var title: String
    var siteSecure: SiteSecurity

    fun setSearchTerms(searchTerms: String)
    fun displayProgress(progress: Int)
    fun onBackPressed(): Boolean
    fun setOnUrlCommitListener(listener: (String) -> Boolean)
    fun addBrowserAction(action: Action)
    fun addNavigationAction(action: Action)
    fun invalidateActions()
    fun editMode(cursorPlacement: CursorPlacement = CursorPlacement.ALL)
    fun displayMode()

    /** An action (button) on the toolbar. */
    interface Action {
        val visible: () -> Boolean get() = { true }
        fun createView(parent: ViewGroup): View
        fun bind(view: View)
    }

    /** Where the cursor goes when editing starts. */
    enum class CursorPlacement { ALL, END }

    enum class SiteSecurity { INSECURE, SECURE }
}

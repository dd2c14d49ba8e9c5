// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.selection.SelectionActionDelegate.
package mozilla.components.concept.engine.selection

/** Extra actions offered on a text selection. */
interface SelectionActionDelegate {
    fun getAllActions(): Array<String>
    fun isActionAvailable(id: String, selectedText: String): Boolean
    fun getActionTitle(id: String): CharSequence?
    fun performAction(id: String, selectedText: String): Boolean
    fun sortedActions(actions: Array<String>): Array<String>
}

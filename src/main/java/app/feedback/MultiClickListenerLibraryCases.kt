/*
 * A click listener that, for kind 2, reads the Choice stored in a choice row's label tag and
 * reports it to the prompt fragment's choice listener with its session id and request uid. It then
 * dismisses the prompt and toggles the label; any other kind does nothing.
 */
package app.feedback

import android.view.View
import app.prompt.PromptChoicesAdapter
import app.prompt.PromptFragment
import mozilla.components.concept.engine.prompt.Choice

/** Library internals split from MultiClickListener (a prompt library's choice list); no caller in the app constructs kind 2. */
class MultiClickListenerLibraryCases(val target: Any, val kind: Int, val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> {
                val holder = target as PromptChoicesAdapter.ChoiceViewHolder
                val checkedTextView = holder.labelView
                val choice = checkedTextView.tag as Choice
                val promptFragment = payload as PromptFragment
                // With no choice listener set, nothing is reported, but the prompt is still
                // dismissed and the label toggled.
                promptFragment.choiceListener?.onChoiceSelected(promptFragment.sessionId, promptFragment.promptRequestUid, choice)
                promptFragment.dismissPrompt(false, false)
                checkedTextView.toggle()
            }
        }
    }
}

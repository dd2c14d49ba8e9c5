package app.ui.actions

import android.view.View

import mozilla.components.concept.engine.prompt.Choice

import prompt.PromptChoicesAdapter
import prompt.PromptFragment

/**
 * Library internals split from ClickActionListener: kind 5 is the choice click of the Mozilla
 * feature-prompts choice dialog. No caller constructs this kind; this file stays out of the build.
 */
class ClickActionListenerLibraryCases(
    private val target: Any,
    private val kind: Int,
    private val arg: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            5 -> {
                val tag = (target as PromptChoicesAdapter.ViewHolder).labelView.tag
                val choice = tag as Choice
                val prompt = arg as PromptFragment
                val listener = prompt.listener
                // Without a listener nothing is confirmed, but the prompt still gets the dismiss() call.
                listener?.onChoiceConfirmed(prompt.sessionId, prompt.requestId, choice)
                prompt.dismiss()
            }
        }
    }

}

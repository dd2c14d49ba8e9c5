// Stand-in for Mozilla Android Components feature-prompts: mozilla.components.feature.prompts.dialog.MultiButtonDialogFragment.
package mozilla.components.feature.prompts.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import mozilla.components.feature.prompts.Prompter

/** A confirm prompt with up to three buttons and, after many dialogs, a "no more dialogs" box. */
class MultiButtonDialogFragment : DialogFragment() {
    var feature: Prompter? = null

    enum class ButtonType { POSITIVE, NEGATIVE, NEUTRAL }

    private val sessionId get() = requireArguments().getString(KEY_SESSION_ID)!!
    private val promptRequestUID get() = requireArguments().getString(KEY_PROMPT_UID)!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The box's label is read from KEY_NO_MORE_DIALOGS_LABEL, which newInstance never puts, so
        // in this stub it is always empty; the library's dialog gives the box a text of its own.
        val noMoreDialogs = CheckBox(requireContext()).apply { text = args.getString(KEY_NO_MORE_DIALOGS_LABEL, "") }
        fun answer(type: ButtonType) = feature?.onConfirm(sessionId, promptRequestUID, noMoreDialogs.isChecked to type)
        return AlertDialog.Builder(requireContext()).apply {
            setTitle(args.getString(KEY_TITLE))
            setMessage(args.getString(KEY_MESSAGE))
            if (args.getBoolean(KEY_MANY_ALERTS)) setView(noMoreDialogs)
            args.getString(KEY_POSITIVE_BUTTON_TITLE)?.takeIf { it.isNotEmpty() }?.let { setPositiveButton(it) { _, _ -> answer(ButtonType.POSITIVE) } }
            args.getString(KEY_NEGATIVE_BUTTON_TITLE)?.takeIf { it.isNotEmpty() }?.let { setNegativeButton(it) { _, _ -> answer(ButtonType.NEGATIVE) } }
            args.getString(KEY_NEUTRAL_BUTTON_TITLE)?.takeIf { it.isNotEmpty() }?.let { setNeutralButton(it) { _, _ -> answer(ButtonType.NEUTRAL) } }
        }.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        feature?.onCancel(sessionId, promptRequestUID)
    }

    companion object {
        const val KEY_SESSION_ID = "KEY_SESSION_ID"
        const val KEY_PROMPT_UID = "KEY_PROMPT_UID"
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_MESSAGE = "KEY_MESSAGE"
        const val KEY_MANY_ALERTS = "KEY_MANY_ALERTS"
        const val KEY_NO_MORE_DIALOGS_LABEL = "KEY_NO_MORE_DIALOGS_LABEL"
        const val KEY_POSITIVE_BUTTON_TITLE = "KEY_POSITIVE_BUTTON_TITLE"
        const val KEY_NEGATIVE_BUTTON_TITLE = "KEY_NEGATIVE_BUTTON_TITLE"
        const val KEY_NEUTRAL_BUTTON_TITLE = "KEY_NEUTRAL_BUTTON_TITLE"

        fun newInstance(
            sessionId: String,
            promptRequestUID: String,
            title: String,
            message: String,
            hasShownManyDialogs: Boolean,
            positiveButton: String = "",
            negativeButton: String = "",
            neutralButton: String = "",
        ) = MultiButtonDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_SESSION_ID, sessionId)
                putString(KEY_PROMPT_UID, promptRequestUID)
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
                putBoolean(KEY_MANY_ALERTS, hasShownManyDialogs)
                putString(KEY_POSITIVE_BUTTON_TITLE, positiveButton)
                putString(KEY_NEGATIVE_BUTTON_TITLE, negativeButton)
                putString(KEY_NEUTRAL_BUTTON_TITLE, neutralButton)
            }
        }
    }
}

// Stand-in for Mozilla Android Components feature-prompts: mozilla.components.feature.prompts.creditcard.CreditCardSaveDialogFragment.
package mozilla.components.feature.prompts.creditcard

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import mozilla.components.concept.storage.CreditCardEntry
import mozilla.components.feature.prompts.Prompter

/** Offers to save a credit card entered on a page. */
class CreditCardSaveDialogFragment : DialogFragment() {
    var feature: Prompter? = null

    private val sessionId get() = requireArguments().getString(KEY_SESSION_ID)!!
    private val promptRequestUID get() = requireArguments().getString(KEY_PROMPT_UID)!!

    @Suppress("DEPRECATION")
    private val creditCard get() = requireArguments().getParcelable<CreditCardEntry>(KEY_CREDIT_CARD)!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(creditCard.obfuscatedCardNumber)
        .setMessage(creditCard.expiryDate)
        .setPositiveButton(android.R.string.ok) { _, _ -> feature?.onConfirm(sessionId, promptRequestUID, creditCard) }
        .setNegativeButton(android.R.string.cancel) { _, _ -> feature?.onCancel(sessionId, promptRequestUID, null) }
        .create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        feature?.onCancel(sessionId, promptRequestUID, null)
    }

    companion object {
        const val KEY_SESSION_ID = "KEY_SESSION_ID"
        const val KEY_PROMPT_UID = "KEY_PROMPT_UID"
        const val KEY_CREDIT_CARD = "KEY_CREDIT_CARD"

        fun newInstance(sessionId: String, promptRequestUID: String, creditCard: CreditCardEntry) = CreditCardSaveDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_SESSION_ID, sessionId)
                putString(KEY_PROMPT_UID, promptRequestUID)
                putParcelable(KEY_CREDIT_CARD, creditCard)
            }
        }
    }
}

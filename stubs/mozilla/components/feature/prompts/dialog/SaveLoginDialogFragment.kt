// Stand-in for Mozilla Android Components feature-prompts: mozilla.components.feature.prompts.dialog.SaveLoginDialogFragment.
package mozilla.components.feature.prompts.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import mozilla.components.concept.storage.LoginEntry
import mozilla.components.feature.prompts.Prompter

/** Offers to save (or update) a login entered on a page; the user may edit the name and password first. */
class SaveLoginDialogFragment : DialogFragment() {
    var feature: Prompter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val sessionId = args.getString(KEY_SESSION_ID)!!
        val uid = args.getString(KEY_PROMPT_UID)!!
        val username = EditText(requireContext()).apply { setText(args.getString(KEY_LOGIN_USERNAME)) }
        val password = EditText(requireContext()).apply {
            setText(args.getString(KEY_LOGIN_PASSWORD))
            inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val fields = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(username)
            addView(password)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_LOGIN_ORIGIN))
            .setView(fields)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                feature?.onConfirm(
                    sessionId, uid,
                    LoginEntry(
                        origin = args.getString(KEY_LOGIN_ORIGIN)!!,
                        formActionOrigin = args.getString(KEY_LOGIN_FORM_ACTION_ORIGIN),
                        httpRealm = args.getString(KEY_LOGIN_HTTP_REALM),
                        username = username.text.toString(),
                        password = password.text.toString(),
                    ),
                )
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> feature?.onCancel(sessionId, uid) }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val args = requireArguments()
        feature?.onCancel(args.getString(KEY_SESSION_ID)!!, args.getString(KEY_PROMPT_UID)!!)
    }

    companion object {
        const val KEY_SESSION_ID = "KEY_SESSION_ID"
        const val KEY_PROMPT_UID = "KEY_PROMPT_UID"
        const val KEY_LOGIN_ORIGIN = "KEY_LOGIN_ORIGIN"
        const val KEY_LOGIN_FORM_ACTION_ORIGIN = "KEY_LOGIN_FORM_ACTION_ORIGIN"
        const val KEY_LOGIN_HTTP_REALM = "KEY_LOGIN_HTTP_REALM"
        const val KEY_LOGIN_USERNAME = "KEY_LOGIN_USERNAME"
        const val KEY_LOGIN_PASSWORD = "KEY_LOGIN_PASSWORD"
        const val KEY_LOGIN_ICON = "KEY_LOGIN_ICON"

        fun newInstance(sessionId: String, promptRequestUID: String, entry: LoginEntry, icon: Bitmap? = null) =
            SaveLoginDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_SESSION_ID, sessionId)
                    putString(KEY_PROMPT_UID, promptRequestUID)
                    putString(KEY_LOGIN_ORIGIN, entry.origin)
                    putString(KEY_LOGIN_FORM_ACTION_ORIGIN, entry.formActionOrigin)
                    putString(KEY_LOGIN_HTTP_REALM, entry.httpRealm)
                    putString(KEY_LOGIN_USERNAME, entry.username)
                    putString(KEY_LOGIN_PASSWORD, entry.password)
                    // The icon is stored but never read back in this stub. The library's dialog
                    // shows it beside the login.
                    putParcelable(KEY_LOGIN_ICON, icon)
                }
            }
    }
}

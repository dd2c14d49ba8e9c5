/*
 * Shows the changed agreement in a dialog the user must answer. onCreate makes it non-cancelable,
 * so a back press or an outside tap does not close it. onViewCreated fills the agreement text and
 * hands the version to the agree button's MultiClickListener (kind 3), while the disagree button
 * finishes the activity before killing the process.
 */
package app.ui.model

import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import agreement.showAgreementText
import app.feedback.MultiClickListener
import com.talvono.browser.oversea.R

/**
 * Tells the user the agreement changed (argument "version", the server's version). Agreeing
 * stores that version; disagreeing closes the app, as on the first-run agreement screen.
 */
class UserAgreementUpdateDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_agreement_update, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when the fragment has no arguments, and getInt gives 0 when the
        // bundle lacks the key.
        val version = requireArguments().getInt("version")
        ViewCompat.requireViewById<TextView>(view, R.id.agreementText).showAgreementText()
        ViewCompat.requireViewById<Button>(view, R.id.agreeButton)
            .setOnClickListener(MultiClickListener(this, 3, version))
        ViewCompat.requireViewById<Button>(view, R.id.disagreeButton).setOnClickListener {
            requireActivity().finish()
            Process.killProcess(Process.myPid())
        }
    }
}

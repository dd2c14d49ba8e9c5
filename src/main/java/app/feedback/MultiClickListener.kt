package app.feedback

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.talvono.browser.oversea.library.bookmarks.BookmarksViewHolder
import app.settings.provider.SettingsProvider
import mozilla.components.concept.storage.BookmarkNode
import app.ui.model.UserAgreementUpdateDialogFragment
import com.talvono.browser.oversea.settings.feedback.FeedbackFragment
import com.talvono.browser.oversea.view.preference.PreferenceSwitch
import com.google.android.material.materialswitch.MaterialSwitch

class MultiClickListener(val target: Any, val kind: Int, val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        // kind picks the branch and how target and payload are cast. Each must match its branch or
        // the cast throws. Values other than 0 to 3 all go to the bookmark branch.
        // (Kind 2, a prompt library's choice list, is kept in MultiClickListenerLibraryCases.)
        when (kind) {
            0 -> {
                // Clicking an option that is already selected passes null, which clears the choice
                // instead of selecting it again.
                val view = if ((target as TextView).isSelected) null else (target as TextView)
                (payload as FeedbackFragment).selectOption(view)
            }
            1 -> {
                val switchView: MaterialSwitch = (target as PreferenceSwitch).switchView
                // The switch is flipped before the listener is called, so the listener sees the
                // new checked state.
                switchView.isChecked = switchView.isChecked.not()
                (payload as CompoundButton.OnCheckedChangeListener).onCheckedChanged(switchView, switchView.isChecked)
            }
            3 -> {
                SettingsProvider.get((target as UserAgreementUpdateDialogFragment).requireContext()).agreementVersion = (payload as Int)
                (target as UserAgreementUpdateDialogFragment).dismiss()
            }
            else -> {
                (target as BookmarksViewHolder).interactor.onClick(v, payload as BookmarkNode)
            }
        }
    }
}

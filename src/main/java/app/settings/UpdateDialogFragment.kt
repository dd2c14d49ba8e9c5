/*
 * Shows a non-cancelable update prompt built from an UpdateResponse and a source string taken from
 * the arguments bundle. onCreateView inflates the panel layout, checks that each of its five
 * TextViews exists, and wraps them in a PanelBinding that lives in _binding until onDestroyView
 * clears it. onViewCreated dismisses at once if either argument is missing. Otherwise it logs an
 * exposure event, fills the header, body and footer text, and gives the close and action buttons
 * listeners that receive the force flag, the source and this fragment. The dialog width is set on
 * view creation and again on each configuration change.
 */
package app.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.databinding.PanelBinding
import app.settings2.ScreenUtils
import dimens.DimensionUtils
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.data.model.UpdateResponse
import com.talvono.browser.oversea.utils.analytics.AppAnalytics

internal class UpdateDialogFragment : DialogFragment() {
    private var _binding: PanelBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.Theme_Dialog)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.panel, container, false)
        // int is reused as the ID being looked up, so the exception message names whichever view
        // was missing.
        var int = R.id.action_view
        val actionView = ViewBindings.findChildViewById(view,int) as? TextView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        int = R.id.body_view
        val bodyView = ViewBindings.findChildViewById(view,int) as? TextView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        int = R.id.close_view
        val closeView = ViewBindings.findChildViewById(view,int) as? TextView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        int = R.id.footer_view
        val footerView = ViewBindings.findChildViewById(view,int) as? TextView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        int = R.id.header_view
        val headerView = ViewBindings.findChildViewById(view,int) as? TextView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        // The cast assumes the panel layout's root is a ConstraintLayout; any other root throws
        // ClassCastException.
        val rootView = view as ConstraintLayout
        _binding = PanelBinding(rootView, actionView, bodyView, closeView, footerView, headerView)
        return rootView
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val source = arguments?.getString("source")
        val update = arguments?.getParcelable<UpdateResponse>("update")
        // A blank source counts as missing, so a source of " " dismisses the dialog without
        // logging anything.
        if (source.isNullOrBlank() || update == null) {
            dismiss()
            return
        }
        AppAnalytics.logUpdateDialog(AppAnalytics.UpdateDialogAction.EXPOSURE, source)
        // Back press and outside touches no longer close the dialog, so only the two button
        // listeners can end it.
        isCancelable = false
        updateLayoutParams()
        // Only the exact string "force" makes the update forced; every other type value is handled
        // as optional.
        val isForce = update.type == "force"
        // A blank server title or description falls back to the bundled default strings.
        binding.footerView.text = update.title.ifBlank { getString(R.string.update_dialog_title) }
        binding.bodyView.text = update.desc.ifBlank { getString(R.string.update_dialog_body) }
        binding.closeView.setText(if (isForce) R.string.update_dialog_ignore_force else R.string.update_dialog_ignore)
        binding.closeView.setOnClickListener(UpdateDialogIgnoreListener(isForce, source, this))
        binding.actionView.setOnClickListener(UpdateDialogUpdateListener(source, update, this, isForce))
        binding.headerView.text = getString(R.string.update_dialog_notice, update.newVersion)
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        (super.onConfigurationChanged(newConfig))
        updateLayoutParams()
    }
    fun updateLayoutParams() {
        // The root's layout params must be FrameLayout.LayoutParams, or the cast throws.
        binding.root.layoutParams = (binding.root.layoutParams as FrameLayout.LayoutParams).apply {
            width = when {
                // In portrait the width is the screen width minus 48dp, e.g. 1080 px at 3x density
                // gives 1080 - 144 = 936 px. In landscape or on a square screen it is the screen
                // height, which is the shorter or equal side.
                ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight() -> ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(48)
                else -> ScreenUtils.getScreenHeight()
            }
        }
    }
}

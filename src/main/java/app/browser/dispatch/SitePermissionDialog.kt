/*
 * Shows a bottom-anchored, non-cancelable permission prompt whose title, icon, message, button
 * texts and colors all come from the fragment arguments. onCreateDialog builds the content and
 * wires the buttons to click listeners that receive this fragment. It also installs an
 * ActionDispatcher of kind 0, so the shared sizeAsSquare width rule runs once at creation and
 * again on each insets change. On dismissal the dismissal is passed to the attached
 * SitePermissionsFeature with the permission id taken from the arguments.
 */
package app.browser.dispatch

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.actions.FragmentClickListener2
import com.talvono.browser.oversea.R
import mozilla.components.concept.engine.permission.SitePermissions
import mozilla.components.feature.sitepermissions.SitePermissionsFeature

open class SitePermissionDialog : AppCompatDialogFragment() {
    /**
     * Set from outside before dismissal; when null, dismissing the dialog reports nothing.
     */
    @JvmField
    var sitePermissions: SitePermissionsFeature? = null

    /**
     * Arguments are required: every read below throws IllegalStateException if the fragment was
     * created without a Bundle.
     */
    val args: Bundle
        get() = requireNotNull(arguments)

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(1, 2132017693)
    }

    /**
     * Runs after the dialog exists, so window attributes set here override the defaults from
     * onCreateDialog: bottom gravity, full width and a transparent background.
     */
    final override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.attributes?.let { attributes ->
                attributes.gravity = Gravity.BOTTOM
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = attributes
            }
            window.setBackgroundDrawable(ColorDrawable(0))
        }

        // Back-press cancel is disabled here; outside-touch cancel was already disabled when the
        // dialog was built, so only the buttons close it.
        dialog?.setCancelable(false)
    }

    final override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setCanceledOnTouchOutside(false)

        val rootView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_site_permission, null, false)
        val textViewTitle = rootView.findViewById<TextView>(R.id.tv_title)!!
        textViewTitle.text = args.getString("KEY_TITLE", "")

        rootView.findViewById<ImageView>(R.id.iv_icon)!!
            .setImageResource(args.getInt("KEY_TITLE_ICON", Int.MAX_VALUE))

        // The message view is shown only when a message argument exists; otherwise it keeps the
        // visibility it has in the layout.
        args.getString("KEY_MESSAGE", null)?.let {
            rootView.findViewById<TextView>(R.id.tv_message)!!.run {
                visibility = View.VISIBLE
                text = it
            }
        }

        val buttonPositive = rootView.findViewById<TextView>(2131296422)!!
        val buttonNegative = rootView.findViewById<TextView>(2131296625)!!

        buttonPositive.setOnClickListener(ClickHandler(0, this))

        // Int.MAX_VALUE marks "not supplied", so the button keeps its layout tint unless a color
        // resource id was passed.
        if (args.getInt("KEY_POSITIVE_BUTTON_BACKGROUND_COLOR", Int.MAX_VALUE) != Int.MAX_VALUE) {
            buttonPositive.backgroundTintList = ContextCompat.getColorStateList(
                requireContext(),
                args.getInt("KEY_POSITIVE_BUTTON_BACKGROUND_COLOR", Int.MAX_VALUE)
            )
        }

        if (args.getInt("KEY_POSITIVE_BUTTON_TEXT_COLOR", Int.MAX_VALUE) != Int.MAX_VALUE) {
            buttonPositive.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    args.getInt("KEY_POSITIVE_BUTTON_TEXT_COLOR", Int.MAX_VALUE)
                )
            )
        }

        buttonNegative.setOnClickListener(FragmentClickListener2(1, this))

        // Notification requests replace both button labels with the settings and later texts.
        if (args.getBoolean("KEY_IS_NOTIFICATION_REQUEST", false)) {
            buttonPositive.setText(R.string.mozac_feature_sitepermissions_open_settings)
            buttonNegative.setText(R.string.mozac_feature_sitepermissions_later)
        }

        // This runs after the notification override, so an explicit negative text wins over the
        // later label.
        args.getString("KEY_NEGATIVE_BUTTON_TEXT", null)?.let {
            buttonNegative.text = it
        }

        // With the flag set the layout becomes the whole content; otherwise it is added alongside
        // the dialog's existing content with MATCH_PARENT params.
        if (args.getBoolean("KEY_DIALOG_WIDTH_MATCH_PARENT")) {
            dialog.setContentView(rootView)
        } else {
            dialog.addContentView(
                rootView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
        }

        // Re-applies the width rule whenever insets change, not only at creation.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, ActionDispatcher(0, this))

        // Initial sizing; rootView must already have FrameLayout params from being attached to the
        // dialog, or the cast in sizeAsSquare fails.
        sizeAsSquare(rootView)

        return dialog
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        sitePermissions?.apply {
            val deviceId = args.getString("KEY_PERMISSION_ID", "")

            // The request is rejected and the site stored as BLOCKED when the feature still holds it.
            onDismiss(deviceId)
        }
    }

    companion object {
        @JvmStatic
        fun sizeAsSquare(view: View) {
            // System display metrics are used rather than the view's context, so the size follows
            // the physical screen, not a window or split-screen area.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            val size = minOf(screenWidth, screenHeight)

            // A null value or any other LayoutParams type throws here.
            val params = view.layoutParams as FrameLayout.LayoutParams

            val margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12F,
                Resources.getSystem().displayMetrics
            ).toInt()

            params.apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                leftMargin = margin
                rightMargin = margin
                width = size - margin * 2
            }

            view.layoutParams = params
        }
    }
}

/*
 * Base bottom-sheet fragment whose sheet opens fully expanded in a wrap-content style. onCreate
 * picks the theme, onCreateDialog builds the BottomSheetDialog from it, and onStart expands that
 * dialog's sheet.
 */
package app.ui.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.talvono.browser.oversea.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import interaction.Dismissible

open class BottomSheetFragment : BottomSheetDialogFragment(), Dismissible {

    final override val isFullScreen = false

    final override val isCancelOnTouch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val wrapContentStyle = R.style.PartialsBottomSheetFragmentWrapContent
        // This must run before onCreateDialog, because that method reads theme.
        setStyle(STYLE_NORMAL, wrapContentStyle)
    }

    final override fun onStart() {
        super.onStart()
        (dialog as BottomSheetDialog).behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, dragging the sheet down hides it instead of stopping at the
            // peek height.
            skipCollapsed = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = true
        dialog?.setCancelable(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }
}

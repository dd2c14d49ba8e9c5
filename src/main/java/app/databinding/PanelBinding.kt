package app.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of layout panel, the update prompt: its root and five texts, as found by the caller. */
class PanelBinding(
    private val rootView: ConstraintLayout,
    @JvmField val actionView: TextView,
    @JvmField val bodyView: TextView,
    @JvmField val closeView: TextView,
    @JvmField val footerView: TextView,
    @JvmField val headerView: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}

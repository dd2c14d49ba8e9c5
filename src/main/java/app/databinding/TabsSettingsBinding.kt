/*
 * Binds the action_sheet_dialog layout. inflate inflates detached, optionally adds the root to the
 * parent, and hands it to bind. bind resolves the five children by ID through a local helper and
 * throws on the first one that is absent.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R

/** The views of layout action_sheet_dialog: a title, a message, the option list and two buttons. */
class TabsSettingsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val btnNegative: TextView,
    @JvmField val btnPositive: TextView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val tvContent: TextView,
    @JvmField val tvTitle: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TabsSettingsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TabsSettingsBinding {
            val root = inflater.inflate(R.layout.action_sheet_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): TabsSettingsBinding {
            // The helper either returns the view found under the ID or throws NullPointerException
            // with the ID's resource name, so no field can end up null.
            fun <T : View> child(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are evaluated in order. A root that is not a LinearLayout fails its cast
            // before any lookup, and after that btn_negative is checked first.
            return TabsSettingsBinding(
                rootView as LinearLayout,
                child(R.id.btn_negative),
                child(R.id.btn_positive),
                child(R.id.recycler_view),
                child(R.id.tv_content),
                child(R.id.tv_title),
            )
        }
    }
}

/*
 * Gives typed access to the customer-service layout's root and seven child views. inflate always
 * inflates without attaching, adds the root to parent itself when asked, and hands the root to
 * bind. bind looks up each view by id and throws NullPointerException, naming the id's resource,
 * at the first one that is absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R

/** The views of R.layout.fragment_customer_service. */
class CustomerServiceBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: ImageView,
    @JvmField val settingsButton: ImageView,
    @JvmField val infoLayout: ConstraintLayout,
    @JvmField val infoText: TextView,
    @JvmField val replyList: RecyclerView,
    @JvmField val contentText: EditText,
    @JvmField val submitButton: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CustomerServiceBinding {
            // Inflating against parent but not attaching still gives the root layout params from
            // parent. attachToParent alone decides whether it is added, and with a null parent
            // nothing is added.
            val root = inflater.inflate(R.layout.fragment_customer_service, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): CustomerServiceBinding {
            // The type parameter is inferred from the constructor parameter each call fills. The
            // search covers views below rootView, not rootView itself.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return CustomerServiceBinding(
                rootView as ConstraintLayout,
                find(R.id.back_button),
                find(R.id.settings_button),
                find(R.id.info_layout),
                find(R.id.info_text),
                find(R.id.reply_list),
                find(R.id.content_text),
                find(R.id.submit_button),
            )
        }
    }
}

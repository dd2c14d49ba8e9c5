/*
 * Holds typed references to the feedback layout's views so callers avoid repeated lookups. inflate
 * builds the view tree and hands it to bind, which finds each child by id, stops at the first one
 * absent and wraps them with the root that getRoot returns.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R

/** The views of R.layout.fragment_feedback: four type options, content with a counter, contact, submit. */
class FragmentFeedbackBinding private constructor(
    @JvmField val content: ScrollView,
    @JvmField val tv1: TextView,
    @JvmField val tv2: TextView,
    @JvmField val tv3: TextView,
    @JvmField val tv4: TextView,
    @JvmField val contentInput: EditText,
    @JvmField val tv10: TextView,
    @JvmField val contactInput: EditText,
    @JvmField val iv7: TextView,
    @JvmField val iv8: ImageView,
) : ViewBinding {

    override fun getRoot(): ScrollView = content

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFeedbackBinding {
            // Inflating with the parent but attachToRoot false lets the parent supply layout
            // params without attaching; the addView below attaches only when asked, and the safe
            // call skips it silently when parent is null.
            val root = inflater.inflate(R.layout.fragment_feedback, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentFeedbackBinding {
            // T is inferred from the constructor parameter each call feeds, so a view of another
            // class under an id fails with a cast error rather than this missing-view message.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return FragmentFeedbackBinding(
                rootView as ScrollView,
                find(R.id.tv1),
                find(R.id.tv2),
                find(R.id.tv3),
                find(R.id.tv4),
                find(R.id.content_input),
                find(R.id.tv10),
                find(R.id.contact_input),
                find(R.id.iv7),
                find(R.id.iv8),
            )
        }
    }
}

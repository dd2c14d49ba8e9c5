/*
 * Binds layout delete_browsing_data to typed fields. inflate creates the layout and passes its
 * root to bind. bind looks up each required child by id and builds the binding, and it throws as
 * soon as one is absent.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceCheckBox

/** The views of layout delete_browsing_data: a check box per kind of data, the button, the progress. */
class DeleteBrowsingDataBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val deleteBrowsingHistory: PreferenceCheckBox,
    @JvmField val deleteBrowsingBookmarks: PreferenceCheckBox,
    @JvmField val deletePermissionException: PreferenceCheckBox,
    @JvmField val fullScreenSiteData: PreferenceCheckBox,
    @JvmField val deleteVoiceInput: PreferenceCheckBox,
    @JvmField val deleteBrowsingDataOnQuit: PreferenceCheckBox,
    @JvmField val deleteButton: Button,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeleteBrowsingDataBinding {
            // Inflating with attachToRoot false makes the call return the layout's own root rather
            // than parent, so bind gets the right view; attaching is done by hand on the next
            // line.
            val root = inflater.inflate(R.layout.delete_browsing_data, parent, false)
            // When parent is null, nothing is attached, even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DeleteBrowsingDataBinding {
            // The lookup either returns the view or ends in missing, whose Nothing type keeps the
            // result a non-null PreferenceCheckBox.
            fun box(id: Int) = ViewBindings.findChildViewById<PreferenceCheckBox>(rootView, id) ?: missing(rootView, id)
            // The root must itself be a LinearLayout, or the cast throws ClassCastException; views
            // are looked up in argument order, so the first absent one names the error.
            return DeleteBrowsingDataBinding(
                rootView as LinearLayout,
                box(R.id.deleteBrowsingHistory),
                box(R.id.deleteBrowsingBookmarks),
                box(R.id.deletePermissionException),
                box(R.id.fullScreenSiteData),
                box(R.id.deleteVoiceInput),
                box(R.id.deleteBrowsingDataOnQuit),
                ViewBindings.findChildViewById(rootView, R.id.delete_button) ?: missing(rootView, R.id.delete_button),
                ViewBindings.findChildViewById(rootView, R.id.progress_bar) ?: missing(rootView, R.id.progress_bar),
            )
        }

        /**
         * Throws with the full resource name of the absent id (package, type and entry).
         */
        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

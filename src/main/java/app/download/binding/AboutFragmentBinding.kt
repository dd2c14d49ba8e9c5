/*
 * Gives typed access to the about screen's views. inflate creates the layout and passes its root
 * to bind, which looks up each child by id and stops on the first one that is absent. The views
 * are resolved once, so later reads are plain field accesses.
 */
package app.download.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceArrow

/** The views of layout about_fragment: the logo, brand and version, the privacy and agreement rows and the copyright. */
class AboutFragmentBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val imageLogo: ImageView,
    @JvmField val username: TextView,
    @JvmField val versionTextView: TextView,
    @JvmField val preferenceArrow: PreferenceArrow,
    @JvmField val fragmentContainerAdNetwork: PreferenceArrow,
    @JvmField val copyrightTextView: TextView,
) : ViewBinding {

    /**
     * Returns the root that bind received and cast.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AboutFragmentBinding {
            // The layout is inflated unattached and added afterwards, so it is attached only when
            // asked. With a null parent, a true flag skips the add silently.
            val root = inflater.inflate(R.layout.about_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): AboutFragmentBinding {
            // Each lookup searches the root's descendants. Lookups run in order, so the first
            // missing id ends binding with an exception naming that id.
            val imageLogo = ViewBindings.findChildViewById<ImageView>(rootView, R.id.image_logo) ?: missing(rootView, R.id.image_logo)
            val username = ViewBindings.findChildViewById<TextView>(rootView, R.id.username) ?: missing(rootView, R.id.username)
            val versionTextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.version_text_view) ?: missing(rootView, R.id.version_text_view)
            val preferenceArrow = ViewBindings.findChildViewById<PreferenceArrow>(rootView, R.id.preference_arrow) ?: missing(rootView, R.id.preference_arrow)
            val fragmentContainerAdNetwork = ViewBindings.findChildViewById<PreferenceArrow>(rootView, R.id.fragment_container_ad_network) ?: missing(rootView, R.id.fragment_container_ad_network)
            val copyrightTextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.copyright_text_view) ?: missing(rootView, R.id.copyright_text_view)
            // The layout's root must itself be a ScrollView, otherwise this cast throws
            // ClassCastException.
            return AboutFragmentBinding(rootView as ScrollView, imageLogo, username, versionTextView, preferenceArrow, fragmentContainerAdNetwork, copyrightTextView)
        }

        /**
         * Its Nothing return type lets it stand on the right of ?: so every field stays non-null.
         * The message carries the full resource name, such as one ending in ":id/username".
         */
        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

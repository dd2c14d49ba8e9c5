/*
 * Collects the twenty PreferenceArrow rows of the settings layout under a ScrollView root. The
 * constructor is private, so instances come only from the companion. inflate creates the layout
 * detached, optionally attaches it, and passes it to bind, which looks up every row by id and
 * builds the binding in a single constructor call.
 */
package app.download.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceArrow

/** The views of layout settings_fragment: the settings screen's rows. */
class SettingsFragmentBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val about: PreferenceArrow,
    @JvmField val adBlock: PreferenceArrow,
    @JvmField val backgroundService: PreferenceArrow,
    @JvmField val browsingData: PreferenceArrow,
    @JvmField val checkForUpdates: PreferenceArrow,
    @JvmField val defaultBrowser: PreferenceArrow,
    @JvmField val deleteBrowsingData: PreferenceArrow,
    @JvmField val display: PreferenceArrow,
    @JvmField val exit: PreferenceArrow,
    @JvmField val languages: PreferenceArrow,
    @JvmField val privacy: PreferenceArrow,
    @JvmField val recommendation: PreferenceArrow,
    @JvmField val restart: PreferenceArrow,
    @JvmField val search: PreferenceArrow,
    @JvmField val siteData: PreferenceArrow,
    @JvmField val stopService: PreferenceArrow,
    @JvmField val tabs: PreferenceArrow,
    @JvmField val trackingProtection: PreferenceArrow,
    @JvmField val userAgent: PreferenceArrow,
    @JvmField val version: PreferenceArrow,
) : ViewBinding {

    /**
     * Narrows the interface's return type to ScrollView, so callers can scroll without a cast.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsFragmentBinding {
            // Inflating with false returns the layout root itself, which bind needs; attaching is
            // a separate step.
            val root = inflater.inflate(R.layout.settings_fragment, parent, false)
            // When parent is null, the safe call skips attaching even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): SettingsFragmentBinding {
            // findChildViewById returns null for an absent id. The null becomes a
            // NullPointerException whose message carries the full resource name, for example
            // "Missing required view with ID: " followed by the package-qualified settings_about
            // id.
            fun row(id: Int): PreferenceArrow = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the ScrollView cast fails before any
            // lookup, and the first missing row stops the whole binding.
            return SettingsFragmentBinding(
                rootView as ScrollView,
                row(R.id.settings_about),
                row(R.id.settings_ad_block),
                row(R.id.settings_background_service),
                row(R.id.settings_browsing_data),
                row(R.id.settings_check_for_updates),
                row(R.id.settings_default_browser),
                row(R.id.settings_delete_browsing_data),
                row(R.id.settings_display),
                row(R.id.settings_exit),
                row(R.id.settings_languages),
                row(R.id.settings_privacy),
                row(R.id.settings_recommendation),
                row(R.id.settings_restart),
                row(R.id.settings_search),
                row(R.id.settings_site_data),
                row(R.id.settings_stop_service),
                row(R.id.settings_tabs),
                row(R.id.settings_tracking_protection),
                row(R.id.settings_user_agent),
                row(R.id.settings_version),
            )
        }
    }
}

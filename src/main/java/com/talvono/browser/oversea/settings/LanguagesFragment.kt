/*
 * Shows the app's current language and opens the system's language screen to change it. onResume
 * reads the first locale of the current configuration and shows its name. The button opens the
 * per-app language screen for this package on API 33 and later, or the general locale screen
 * before that. When no activity handles the intent, it retries with the general locale screen.
 */
package com.talvono.browser.oversea.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle

/**
 * The settings row "languages": the app follows the language chosen for it in the system, so the
 * screen shows the current one and opens the system's language screen (the app's own from API 33).
 */
class LanguagesFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_languages, container, false)

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.preferences_languages))
        // The name is read on each resume, so it follows the configuration whenever the screen
        // comes back. getDisplayName(locale) names the locale in its own language; for example,
        // de-DE shows as "Deutsch (Deutschland)".
        val locale = resources.configuration.locales.get(0)
        requireView().requireViewById<TextView>(R.id.languages_current).text = locale.getDisplayName(locale)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<View>(R.id.languages_open_settings).setOnClickListener {
            // The per-app screen needs the package URI to know which app's language to change.
            val intent = if (Build.VERSION.SDK_INT >= 33) {
                Intent(Settings.ACTION_APP_LOCALE_SETTINGS, Uri.parse("package:" + requireContext().packageName))
            } else {
                Intent(Settings.ACTION_LOCALE_SETTINGS)
            }
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS))
            }
        }
    }
}

package com.talvono.browser.oversea.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.settings.provider.SettingsProvider
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle

/**
 * The settings row "default browser": whether this app is the system's browser, and a way to the
 * system's default-apps screen to change it.
 */
class DefaultBrowserFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_default_browser, container, false)

    /** Read again on every resume: the user comes back here from the system screen. */
    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.preferences_set_as_default_browser))
        val isDefault = SettingsProvider.defaultBrowserState(requireContext()).isDefault()
        requireView().requireViewById<TextView>(R.id.default_browser_state).text =
            getString(if (isDefault) R.string.preferences_default_browser_on else R.string.preferences_default_browser_off)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<View>(R.id.default_browser_open_settings).setOnClickListener {
            try {
                startActivity(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        }
    }
}

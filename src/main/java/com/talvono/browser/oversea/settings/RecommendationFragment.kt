/*
 * Binds three switches to three suggestion settings. onViewCreated reads each setting once into
 * its switch, then attaches a listener that writes every toggle straight back. onResume only sets
 * the screen title.
 */
package com.talvono.browser.oversea.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import app.settings.provider.SettingsProvider
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle

/**
 * The settings row "recommendation": what the search page may suggest while typing — the search
 * engine's suggestions, the same in private mode, and the copied link.
 */
class RecommendationFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recommendation, container, false)

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.preferences_recommendation))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val settings = SettingsProvider.settings(requireContext())
        // Each block sets isChecked before attaching its listener, so loading the stored value
        // causes no write. Each listener writes only its own setting, so turning one switch off
        // leaves the other two as they are.
        view.requireViewById<SwitchCompat>(R.id.recommendation_search_suggestions).apply {
            isChecked = settings.showSearchSuggestions
            setOnCheckedChangeListener { _, isChecked -> settings.showSearchSuggestions = isChecked }
        }
        view.requireViewById<SwitchCompat>(R.id.recommendation_private_suggestions).apply {
            // This is stored apart from showSearchSuggestions, so it keeps its own value whatever
            // the switch above says.
            isChecked = settings.showSearchSuggestionsInPrivate
            setOnCheckedChangeListener { _, isChecked -> settings.showSearchSuggestionsInPrivate = isChecked }
        }
        view.requireViewById<SwitchCompat>(R.id.recommendation_clipboard).apply {
            isChecked = settings.clipboardSuggestionsEnabled
            setOnCheckedChangeListener { _, isChecked -> settings.clipboardSuggestionsEnabled = isChecked }
        }
    }
}

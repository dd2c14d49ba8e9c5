/*
 * A settings row whose checkbox state is stored in shared preferences under a key taken from XML.
 * At construction, the box is loaded from the stored value, or from the XML default when nothing
 * is stored. Its accessibility state description is set to match. onCheckedChanged handles later
 * changes: it updates the description, saves the value and reports it to the preference-change
 * listener. setChecked changes the box and the description without saving.
 */
package com.talvono.browser.oversea.view.preference

import app.browser.BrowserActionLambda
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import checkviews.SettingsCheckboxBinding
import app.ui.actions.ActionClickListener
import listeners.CheckedChangeListener
import listeners.PreferenceChangeListener
import app.settings.provider.SettingsProvider
import app.nav.StyleableIds

class PreferenceCheckBox(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
        @JvmField val binding = SettingsCheckboxBinding.inflate(LayoutInflater.from(context), this, true)
        private var key: String? = null
        private var defaultChecked: Boolean = false
        private var settings: BrowserActionLambda? = null
        private var onPreferenceChangeListener: PreferenceChangeListener? = null

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.sizeAttrs)
            key = typedArray.getString(1)
            val title = typedArray.getString(0)
            val summary = typedArray.getString(2)
            defaultChecked = typedArray.getBoolean(3, false)
            binding.common.title = title
            binding.common.summary = summary
            typedArray.recycle()
        }
        // Set before the stored value is loaded below, so loading a stored true already changes
        // the box's state and fires this listener once during construction.
        setOnCheckedChangeListener(CheckedChangeListener(this, 0))
        key?.let { binding.box.tag = it }
        key?.let {
            // Without a key, the box keeps its layout default and defaultChecked is never read.
            binding.box.isChecked = SettingsProvider.from(context).prefs.getBoolean(it, defaultChecked)
        }
        // Runs even without a key, so the description matches the box's starting state.
        updateStateDescription(binding.box.isChecked)
    }

    private fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.box.setOnCheckedChangeListener(listener)
        binding.root.setOnClickListener(ActionClickListener(14, this))
    }

    var title: CharSequence?
        get() = binding.common.title
        set(value) {
            binding.common.title = value
        }

    var summary: CharSequence?
        get() = binding.common.summary
        set(value) {
            binding.common.summary = value
        }

    fun isChecked(): Boolean {
        return binding.box.isChecked
    }

    fun updateStateDescription(value: Boolean) {
        // Picks one of two string resources by state and puts the same text on both the row and
        // the box.
        val stateDescription = context.getString(if (value) 2131951769 else 2131951768)
        binding.root.stateDescription = stateDescription
        binding.box.stateDescription = stateDescription
    }

    fun setChecked(value: Boolean) {
        binding.box.isChecked = value
        // Set here directly because setting an unchanged state fires no change callback.
        updateStateDescription(value)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The box and the row root are switched together, so neither reacts to clicks while the
        // row is disabled.
        binding.box.isEnabled = enabled
        binding.root.isEnabled = enabled
    }

    /**
     * The box changed: the state description follows, the value is saved under the key and the
     * listener is told. Without a key nothing is saved or reported.
     */
    fun onCheckedChanged(isChecked: Boolean) {
        updateStateDescription(isChecked)
        val key = key ?: return
        // apply() writes to disk asynchronously; the in-memory prefs already hold the new value
        // when the listener below runs.
        SettingsProvider.from(context).prefs.edit().putBoolean(key, isChecked).apply()
        onPreferenceChangeListener?.onPreferenceChange(isChecked, key)
    }

    fun setOnPreferenceChangeListener(onPreferenceChangeListener: PreferenceChangeListener) {
        this.onPreferenceChangeListener = onPreferenceChangeListener
    }

    companion object {
        const val defaultValue = 0
    }
}

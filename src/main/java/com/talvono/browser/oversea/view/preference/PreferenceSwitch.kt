/*
 * Provides a settings row that combines a PreferenceCommon header (title and summary) with a
 * MaterialSwitch inflated from a layout. On construction it reads the title, key, summary and
 * default value from XML attributes. It then sets the switch from the stored boolean under that
 * key and wires up the change handling. Any change to the checked state updates the accessibility
 * state description on both the row and the switch. This includes a tap on the switch, a click on
 * the row, and a programmatic setChecked. When both a key and a listener are present, the change
 * is also passed to the PreferenceChangeListener. The view never writes the preference itself;
 * saving it is up to the listener.
 */
package com.talvono.browser.oversea.view.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.download.binding.PreferenceHolder
import com.talvono.browser.oversea.R
import com.google.android.material.materialswitch.MaterialSwitch
import androidx.viewbinding.ViewBindings
import listeners.PreferenceChangeListener
import app.settings.provider.SettingsProvider
import app.nav.StyleableIds

class PreferenceSwitch(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val binding: SwitchViews
    private var key: String? = null
    private var defaultChecked: Boolean = false
    private var onPreferenceChangeListener: PreferenceChangeListener? = null

    init {
        // Inflated without attaching and then added by hand, so the layout root becomes this
        // FrameLayout's only child.
        val root = LayoutInflater.from(context).inflate(R.layout._preference_switch_, this, false)
        addView(root)

        // Look up the child views; report the first one that is missing by its resource name
        var missingId = R.id.preference_common
        val common = ViewBindings.findChildViewById(root, missingId) as PreferenceCommon?
        var switchView: MaterialSwitch? = null
        if (common != null) {
            missingId = R.id.preference_switch
            switchView = ViewBindings.findChildViewById(root, missingId) as MaterialSwitch?
        }
        // missingId still holds preference_common when the header is absent, so the exception
        // names whichever view failed first.
        if (common == null || switchView == null) {
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = SwitchViews(PreferenceHolder(root as ConstraintLayout, common, switchView))

        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, StyleableIds.quadAttrs)
            // The indices are positions in StyleableIds.quadAttrs: 0 is the title, 1 the key, 2
            // the summary and 3 the default checked value.
            key = attributes.getString(1)
            val title = attributes.getString(0)
            val summary = attributes.getString(2)
            defaultChecked = attributes.getBoolean(3, false)
            binding.secondary.title = title
            binding.secondary.summary = summary
            // The TypedArray must be recycled after reading, and no later line touches attributes.
            attributes.recycle()
        }
        // Copied into a local so that the mutable property can be smart-cast to non-null.
        val key = key
        if (key != null) {
            // Set before the listener is attached below, so loading the stored value never
            // notifies the preference listener. With no stored value, defaultChecked is used.
            binding.tertiary.isChecked = SettingsProvider.getInstance(context).preferences.getBoolean(key, defaultChecked)
        }
        updateStateDescription(binding.tertiary.isChecked)
        setOnCheckedChangeListener { _, isChecked ->
            updateStateDescription(isChecked)
            // Without a listener or a key, a change only updates the state description.
            val listener = onPreferenceChangeListener ?: return@setOnCheckedChangeListener
            val preferenceKey = this.key ?: return@setOnCheckedChangeListener
            listener.onPreferenceChange(isChecked, preferenceKey)
        }
    }

    private fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.tertiary.setOnCheckedChangeListener(listener)
        // Clicking anywhere on the row toggles the switch
        binding.primary.setOnClickListener {
            // toggle() flips the checked state and fires the same OnCheckedChangeListener as a
            // direct tap on the switch.
            binding.tertiary.toggle()
        }
    }

    fun updateStateDescription(checked: Boolean) {
        val stateDescription = context.getString(
            if (checked) {
                R.string.set_on_value
            } else {
                R.string.set_off_value
            }
        )
        // The row and the switch get the same text, for example the set_on_value string when
        // checked.
        binding.primary.stateDescription = stateDescription
        binding.tertiary.stateDescription = stateDescription
    }

    fun setOnPreferenceChangeListener(listener: PreferenceChangeListener) {
        onPreferenceChangeListener = listener
    }

    fun getTitle(): CharSequence? = binding.secondary.title

    fun setTitle(value: CharSequence?) {
        binding.secondary.title = value
    }

    fun getSummary(): CharSequence? = binding.secondary.summary

    fun setSummary(value: CharSequence?) {
        binding.secondary.summary = value
    }

    fun setChecked(value: Boolean) {
        // CompoundButton fires its listener only when the value actually changes, so a new value
        // here also reaches the preference listener. The explicit update below refreshes the
        // description even when the value is unchanged.
        binding.tertiary.isChecked = value
        updateStateDescription(value)
    }

    /** The row's switch, for click listeners that flip it and report the change themselves. */
    val switchView: MaterialSwitch
        get() = binding.tertiary
}

/** The row's views as the shared holder keeps them: the row, its header and its switch. */
private class SwitchViews(holder: PreferenceHolder) {
    /**
     * The holder's fields are cast back to the concrete types that the init block put into it.
     */
    val primary = holder.primary as ConstraintLayout
    val secondary = holder.secondary as PreferenceCommon
    val tertiary = holder.tertiary as MaterialSwitch
}

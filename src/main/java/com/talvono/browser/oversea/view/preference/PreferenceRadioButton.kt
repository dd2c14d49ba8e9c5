/*
 * A settings row with a radio button whose checked state is stored in shared preferences under a
 * key taken from XML. Peer rows are recorded through addRadioButton. When this row is checked,
 * uncheckOthers makes each peer uncheck itself and save false, so the stored choice stays single.
 * Clicks on the row and on the radio go to handlers bound to this row. onSelected, also reachable
 * as onPreferenceClickListener, is the hook callers set.
 */
package com.talvono.browser.oversea.view.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import app.browser.dispatch.ClickHandler
import app.actions.FragmentClickListener2
import app.settings.provider.SettingsProvider
import radios.CheckableRadio
import radioviews.RadioItemBinding
import app.nav.StyleableIds

class PreferenceRadioButton(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), CheckableRadio {
    private val binding = RadioItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds peers only, never this row; it is filled by addRadioButton and never cleared here.
     */
    private val radioButtons = ArrayList<CheckableRadio>()
    private var key: String? = null
    private var defaultChecked: Boolean = false
    @JvmField
    var onSelected: (() -> Unit)? = null

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.fullAttrs)
            key = typedArray.getString(1)
            val title = typedArray.getString(0)
            val summary = typedArray.getString(2)
            defaultChecked = typedArray.getBoolean(3, false)
            binding.common.title = title
            binding.common.summary = summary
            val showCommon = typedArray.getBoolean(4, true)
            // The row's content is hidden when the XML sets index 4 to false; by default it shows.
            binding.root.isGone = !showCommon
            typedArray.recycle()
        }
        binding.root.setOnClickListener(ClickHandler(16, this))
        binding.radio.setOnClickListener(FragmentClickListener2(17, this))
        // Loaded once at construction; defaultChecked applies only when nothing is stored under
        // the key yet.
        key?.let { binding.radio.isChecked = SettingsProvider.from(context).prefs.getBoolean(it, defaultChecked) }
        // The rows' radios share one id, so a view state saved when the activity is recreated (as a
        // theme change does) would give every row the last row's state: the stored value stands instead.
        binding.radio.isSaveEnabled = false
    }

    override fun addRadioButton(radioButton: CheckableRadio) {
        radioButtons.add(radioButton)
    }

    override fun setCheckedAndSave(isChecked: Boolean) {
        binding.radio.isChecked = isChecked
        // Without a key, the radio still changes but nothing is stored.
        key?.let { SettingsProvider.from(context).prefs.edit().putBoolean(it, isChecked).apply() }
    }

    fun uncheckOthers() {
        // Does nothing while this row is unchecked, so the peers keep their states.
        if (binding.radio.isChecked) {
            radioButtons.forEach { it.setCheckedAndSave(false) }
        }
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

    /** Runs after the row is chosen (checked, saved and its peers unchecked). */
    var onPreferenceClickListener: (() -> Unit)?
        get() = onSelected
        set(value) {
            onSelected = value
        }

    fun setChecked(value: Boolean) {
        // Unlike setCheckedAndSave, this changes only the view; the stored value stays as it was.
        binding.radio.isChecked = value
    }

    companion object {
        const val defaultValue = 0
    }
}

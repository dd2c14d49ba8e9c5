/*
 * A seek bar row for a percentage setting, with a text showing the raw bar value followed by a
 * percent sign. The bar runs from 50 to 150, starts at 100 and moves in steps of 5 on key presses.
 * getProgress and setProgress convert between the raw value and a step index from 0 to 20.
 * notifyPreferenceChange reports that index to the listener. Within this class, the percent text
 * changes only at init and in syncSeekbarValue.
 */
package com.talvono.browser.oversea.view.preference

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import layouts.PreferencePercentageSeekbarBinding
import listeners.PreferenceChangeListener
import listeners.SeekBarAccessibilityDelegate
import listeners.SeekBarChangeListener

/**
 * 处理按百分比显示实际值 Seekbar = 50～150
 */
class PreferencePercentageSeekBar(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0) {
    private val binding = PreferencePercentageSeekbarBinding.inflate(LayoutInflater.from(context), this, true)
    private var onPreferenceChangeListener: PreferenceChangeListener? = null

    init {
        binding.seekbar.accessibilityDelegate = SeekBarAccessibilityDelegate(this)
        binding.seekbar.setOnSeekBarChangeListener(SeekBarChangeListener(this))
        // 设置范围为 50~150
        binding.seekbar.min = 50
        binding.seekbar.max = 150
        // One key press moves the bar by exactly one step index.
        binding.seekbar.keyProgressIncrement = 5
        binding.seekbar.progress = 100
        setSeekbarValueString(binding.seekbar.progress)
        binding.seekbar.stateDescription = "${binding.seekbar.progress}%"
    }

    private fun setSeekbarValueString(displayValue: Int) {
        binding.displayPercent.text = "$displayValue%"
    }

    fun getProgress(): Int {
        // Integer division: 150 gives 20 and 100 gives 10. A dragged value off the grid, such as
        // 103, truncates to 10.
        return (binding.seekbar.progress - 50) / 5
    }

    fun setProgress(progress: Int) {
        // The inverse of getProgress: step 10 sets 100. The bar clamps to its range, so step 21
        // (155) is held at 150. The percent text is not updated here.
        binding.seekbar.progress = progress * 5 + 50
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.seekbar.isEnabled = enabled
        binding.displayPercent.isEnabled = enabled
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The half-transparent dimming for the disabled state is applied here, on the next draw,
        // not in setEnabled.
        binding.displayPercent.alpha = if (isEnabled) 1f else 0.5f
        binding.seekbar.alpha = if (isEnabled) 1f else 0.5f
    }

    fun setOnPreferenceChangeListener(onPreferenceChangeListener: PreferenceChangeListener) {
        this.onPreferenceChangeListener = onPreferenceChangeListener
    }

    /** Reports the current step to the listener; the bar has no key of its own. */
    fun notifyPreferenceChange(): Boolean {
        // Returns false when no listener is set.
        return onPreferenceChangeListener?.onPreferenceChange(getProgress(), "") ?: false
    }

    companion object {
        const val defaultValue = 0

        @JvmStatic
        fun syncSeekbarValue(setting: PreferencePercentageSeekBar, progress: Int) {
            // Shows the number as given, so passing the raw bar value keeps the same form as at
            // init (100 shows 100%).
            setting.setSeekbarValueString(progress)
        }
    }
}

package listeners

import android.widget.SeekBar
import com.talvono.browser.oversea.view.preference.PreferencePercentageSeekBar

/**
 * Keeps the percent label and the state description in step with the bar, and reports the step
 * (0..20) to the preference listener when the user lets go of the bar.
 */
class SeekBarChangeListener(private val setting: PreferencePercentageSeekBar) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        PreferencePercentageSeekBar.syncSeekbarValue(setting, progress)
        seekBar.stateDescription = "$progress%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        setting.notifyPreferenceChange()
    }
}

package listeners

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.talvono.browser.oversea.view.preference.PreferencePercentageSeekBar

/**
 * Lets accessibility services move the bar one step (5%) at a time; each step is reported to the
 * preference listener like a release of the bar.
 */
class SeekBarAccessibilityDelegate(private val setting: PreferencePercentageSeekBar) : View.AccessibilityDelegate() {

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        val step = when (action) {
            AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> 1
            AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> -1
            else -> return super.performAccessibilityAction(host, action, args)
        }
        val progress = (setting.getProgress() + step).coerceIn(0, 20)
        if (progress == setting.getProgress()) return false
        setting.setProgress(progress)
        setting.notifyPreferenceChange()
        return true
    }
}

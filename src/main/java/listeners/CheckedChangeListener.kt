package listeners

import android.widget.CompoundButton
import com.talvono.browser.oversea.view.preference.PreferenceCheckBox

/** A preference row's check box listener; kind 0 is the check-box row itself. */
class CheckedChangeListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as PreferenceCheckBox).onCheckedChanged(isChecked)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}

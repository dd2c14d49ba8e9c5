package privacy

import android.content.Context
import androidx.fragment.app.Fragment
import app.settings.provider.SettingsProvider
import listeners.PreferenceChangeListener

/**
 * The private-browsing switch: stores the new value under the row's key in the app's settings,
 * while the screen is still shown.
 */
class PrivacyPreferenceChangeListener(
    private val fragment: Fragment,
    private val appContext: Context,
) : PreferenceChangeListener {

    override fun onPreferenceChange(newValue: Any?, key: String): Boolean {
        val enabled = newValue as? Boolean ?: return false
        if (!fragment.isAdded) return false
        SettingsProvider.getSettings(appContext).preferences.edit().putBoolean(key, enabled).apply()
        return true
    }
}

package preference

import android.content.Context
import app.settings.provider.SettingsProvider
import listeners.PreferenceChangeListener

/**
 * The search-engine screen's option switches (order, recommendation, label): stores the new value
 * under the row's key in the app's settings.
 */
class SearchEngineChangeListener(private val appContext: Context) : PreferenceChangeListener {

    override fun onPreferenceChange(newValue: Any?, key: String): Boolean {
        val enabled = newValue as? Boolean ?: return false
        SettingsProvider.getSettings(appContext).preferences.edit().putBoolean(key, enabled).apply()
        return true
    }
}

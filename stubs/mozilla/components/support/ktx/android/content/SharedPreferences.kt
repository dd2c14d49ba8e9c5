// Stand-in for Mozilla Android Components support-ktx: mozilla.components.support.ktx.android.content
// (PreferencesHolder and the boolean/int/long/string preference delegates).
@file:JvmName("SharedPreferencesKt")

package mozilla.components.support.ktx.android.content

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A class whose delegated properties are kept in [preferences]. */
interface PreferencesHolder {
    val preferences: SharedPreferences
}

private class PreferenceDelegate<T>(
    private val key: String,
    private val default: T,
    private val persistDefaultIfNotExists: Boolean,
    private val read: SharedPreferences.(String, T) -> T,
    private val write: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor,
) : ReadWriteProperty<PreferencesHolder, T> {

    override fun getValue(thisRef: PreferencesHolder, property: KProperty<*>): T {
        val preferences = thisRef.preferences
        if (persistDefaultIfNotExists && !preferences.contains(key)) {
            preferences.edit().write(key, default).apply()
        }
        return preferences.read(key, default)
    }

    override fun setValue(thisRef: PreferencesHolder, property: KProperty<*>, value: T) {
        thisRef.preferences.edit().write(key, value).apply()
    }
}

/** A Boolean kept under [key]. */
fun booleanPreference(key: String, default: Boolean, persistDefaultIfNotExists: Boolean = false): ReadWriteProperty<PreferencesHolder, Boolean> =
    PreferenceDelegate(key, default, persistDefaultIfNotExists, { k, d -> getBoolean(k, d) }, { k, v -> putBoolean(k, v) })

/** An Int kept under [key]. */
fun intPreference(key: String, default: Int, persistDefaultIfNotExists: Boolean = false): ReadWriteProperty<PreferencesHolder, Int> =
    PreferenceDelegate(key, default, persistDefaultIfNotExists, { k, d -> getInt(k, d) }, { k, v -> putInt(k, v) })

/** A Long kept under [key]. */
fun longPreference(key: String, default: Long = 0L, persistDefaultIfNotExists: Boolean = false): ReadWriteProperty<PreferencesHolder, Long> =
    PreferenceDelegate(key, default, persistDefaultIfNotExists, { k, d -> getLong(k, d) }, { k, v -> putLong(k, v) })

/** A String kept under [key]. */
fun stringPreference(key: String, default: String, persistDefaultIfNotExists: Boolean = false): ReadWriteProperty<PreferencesHolder, String> =
    PreferenceDelegate(key, default, persistDefaultIfNotExists, { k, d -> getString(k, d) ?: d }, { k, v -> putString(k, v) })

package app.settings;

import android.content.SharedPreferences;

import androidx.lifecycle.g_2;
import androidx.lifecycle.v_2;

import app.settings2.PreferenceChangeListener;

public final class SharedPreferencesObserver implements SharedPreferences.OnSharedPreferenceChangeListener, g_2 {
    public final SharedPreferences preferences;
    public final PreferenceChangeListener listener;

    public SharedPreferencesObserver(SharedPreferences sharedPreferences, PreferenceChangeListener preferenceChangeListener) {
        this.preferences = sharedPreferences;
        this.listener = preferenceChangeListener;
    }

    /**
     * Registers in g and unregisters in onDestroy. Both calls pass this same instance, so the
     * unregister removes exactly what was registered.
     */
    @Override
    public final void g(v_2 owner) {
        this.preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onDestroy(v_2 owner) {
        this.preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Calls with null preferences or a null key are dropped, so the listener always gets both
        // non-null.
        if (sharedPreferences == null || str == null) {
            return;
        }
        this.listener.onPreferenceChanged(sharedPreferences, str);
    }
}

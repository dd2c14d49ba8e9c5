package app.settings;

import android.content.SharedPreferences;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.settings2.PreferenceChangeListener;

public final class SharedPreferencesObserver implements SharedPreferences.OnSharedPreferenceChangeListener, DefaultLifecycleObserver {
    public final SharedPreferences preferences;
    public final PreferenceChangeListener listener;

    public SharedPreferencesObserver(SharedPreferences sharedPreferences, PreferenceChangeListener preferenceChangeListener) {
        this.preferences = sharedPreferences;
        this.listener = preferenceChangeListener;
    }

    /**
     * Registers in onCreate and unregisters in onDestroy. Both calls pass this same instance, so the
     * unregister removes exactly what was registered.
     */
    @Override
    public final void onCreate(LifecycleOwner owner) {
        this.preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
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

/*
 * Keeps the given BrowserSettings; the Resources argument is accepted but not stored.
 */
package app.di;

import android.content.res.Resources;

import app.settings2.BrowserSettings;

public final class SettingsHolder {
    public final BrowserSettings settings;

    public SettingsHolder(BrowserSettings browserSettings, Resources resources) {
        this.settings = browserSettings;
    }
}

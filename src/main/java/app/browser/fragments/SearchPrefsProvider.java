/*
 * Lazily supplies one of two search-related values for a context: type 0 reads a Boolean from the
 * browser settings, and any other type returns a named SharedPreferences file.
 */
package app.browser.fragments;

import android.content.Context;

import app.settings.provider.SettingsProvider;
import app.settings2.BrowserSettings;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class SearchPrefsProvider implements Function0 {

    public final int type;

    public final Context context;

    public SearchPrefsProvider(Context context, int search) {
        this.type = search;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        switch (this.type) {
            case 0:
                List<String> list = BaseBrowserFragment.stringList;
                BrowserSettings settings = SettingsProvider.settings(context);
                // Reads the delegated boolean property at index 43, passing the settings object as
                // its receiver.
                return (Boolean) settings.booleanSetting.getValue(settings, BrowserSettings.$$delegatedProperties[43]);
            default:
                return context.getSharedPreferences("mozac_feature_search_metadata", 0);
        }
    }
}

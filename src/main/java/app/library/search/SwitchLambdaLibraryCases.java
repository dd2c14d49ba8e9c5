/*
 * A Function0 returning an object chosen by kind. Kind 1 gives the current value of the settings
 * store for the receiver's application, kind 3 a HomeActivityDelegate over the activity, and kind
 * 5 an AppRecommendDelegate wired to the suggestion view. Every other kind throws
 * IllegalArgumentException naming the kind.
 */
package app.library.search;

import app.dialog.MultiActionHandlerLibraryCases;
import com.talvono.browser.oversea.AppInstalledBroadcastReceiver;
import app.settings.provider.SettingsProvider;

import app.home.HomeActivityDelegate;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.appsearch.AppSearchSuggestionView;

import app.icons.IconLoadCallback;

import search.adapters.AppRecommendDelegate;

/**
 * Cases split from SwitchLambda that no caller constructs: kind 1 reads a settings store
 * (BrowserSettings has no store), kind 3 builds an app.home.HomeActivityDelegate
 * (a class not in the tree), kind 5 a library adapter delegate (search.adapters.AppRecommendDelegate).
 */
public final class SwitchLambdaLibraryCases implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public SwitchLambdaLibraryCases(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (kind) {
            case 1:
                // The store's value is read at call time, so each invoke can give a different
                // value.
                return SettingsProvider.from(((AppInstalledBroadcastReceiver) target).application).getStore().getValue();
            case 3:

                int i = HomeActivity.classMarker;
                return new HomeActivityDelegate((HomeActivity) target);
            case 5:
                int i2 = AppSearchSuggestionView.classMarker;
                AppRecommendDelegate delegate = new AppRecommendDelegate();
                // The listener and the icon callback are both kind 1 and share the same suggestion
                // view as their target; each invoke builds a new delegate.
                delegate.listener = new MultiActionHandlerLibraryCases(1, (AppSearchSuggestionView) target);
                delegate.iconCallback = new IconLoadCallback(1, (AppSearchSuggestionView) target);
                return delegate;
            default:
                // Unlisted kinds, for example 0, 2 or 4, fail here instead of returning null.
                throw new IllegalArgumentException("SwitchLambdaLibraryCases kind " + kind);
        }
    }
}

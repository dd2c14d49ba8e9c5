/*
 * Runs when the confirm dialog for opening another app is answered positively; the Boolean
 * argument is the state of its "never prompt" checkbox. While the fragment is attached, it saves
 * whether the dialog should show again and records an analytics event with the package name and
 * deep link. It then asks the fragment to open the app using the values captured at construction.
 * It returns Unit, as a Function1 with no result must.
 */
package app.appsearch;

import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.appsearch.AppSearchFragment;
import com.talvono.browser.oversea.base.data.model.AppData;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import app.settings.provider.SettingsProvider;
import app.settings2.BrowserPreferences;
import kotlin.Unit;

public final class AppSearchConfirmCallback implements Function1 {
    public final AppSearchFragment fragment;
    public final AppData appData;
    public final int position;
    /**
     * Passed through to openAppByUri unchanged and kept apart from the checkbox value given to
     * invoke.
     */
    public final boolean neverPrompt;
    public final String source;

    public AppSearchConfirmCallback(
            AppSearchFragment fragment,
            AppData appData,
            int position,
            boolean neverPrompt,
            String source
    ) {
        this.fragment = fragment;
        this.appData = appData;
        this.position = position;
        this.neverPrompt = neverPrompt;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing throws NullPointerException if the argument is null, so callers must pass a
        // Boolean.
        boolean checked = (Boolean) obj;
        AppSearchFragment fragment = this.fragment;
        // When fragment.isAdded() is false, nothing is stored, tracked or opened.
        if (fragment.isAdded()) {
            BrowserPreferences settings = SettingsProvider.getPreferences(fragment.requireContext());
            // The value is inverted: checked=true stores false, which turns the dialog off for
            // later opens.
            settings.setShowOpenThirdAppConfirmDialog(!checked);
            AppAnalytics.OpenThirdAppConfirmDialogAction action = (checked)
                    ? AppAnalytics.OpenThirdAppConfirmDialogAction.CLICK_POSITIVE_NEVER_PROMPT
                    : AppAnalytics.OpenThirdAppConfirmDialogAction.CLICK_POSITIVE;
            AppData appData = this.appData;
            AppAnalytics.trackOpenThirdAppConfirmDialog(action, appData.getPkgName(), appData.getDeeplink());

            // Runs after the preference is saved and the event is tracked, so both are done before
            // the app is opened.
            fragment.openAppByUri(position, appData, neverPrompt, source);
        }
        return Unit.INSTANCE;
    }
}

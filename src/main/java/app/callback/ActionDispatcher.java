/*
 * Packs many small no-argument callbacks into one class. The constructor stores a kind number and
 * a target object. Each invoke switches on kind, casts the target to the type that branch expects
 * and runs that branch. Branches either act on the target and return Unit.INSTANCE, or build and
 * return a value from it: an engine, an intent handler, a components holder, an interactor or a
 * DAO. A kind paired with a target of the wrong type fails with ClassCastException on invoke, and
 * any kind without its own case falls to the default branch.
 */
package app.callback;


import app.di.ServiceRegistry;
import app.di.SessionFeatureArgs;

import kotlin.collections.MapsKt;

import com.talvono.browser.oversea.tabstray.TabsTrayInteractor;

import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.appsearch.AppSearchFragment;
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;
import com.talvono.browser.oversea.data.database.BrowserDatabase2_Impl;
import com.talvono.browser.oversea.data.database.VisitHistoryDao_Impl;
import com.talvono.browser.oversea.ext.FragmentKt;
import com.talvono.browser.oversea.home.HomeFragment;
import com.talvono.browser.oversea.search.BrowserSearchFragment;
import com.talvono.browser.oversea.search.browserawesomebar.AwesomeBarSuggestionController;
import com.talvono.browser.oversea.settings.BrowserModeSettingFragment;
import com.talvono.browser.oversea.settings.WallpaperSettingsFragment;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsManagePhoneFeatureFragment;
import com.talvono.browser.oversea.tabstray.TabsTrayFragment;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;
import com.google.android.material.textfield.TextInputEditText;


import app.browser.callbacks.BrowserAppIntentProcessor;



import app.nav.BrowserDownloadsFragmentAction;

import kotlin.jvm.functions.Function0;

import app.browser.intent.OfficialWebsiteIntentHandler;

import app.settings.provider.ActivityUtils;


import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.UninitializedPropertyAccessException;




import kotlin.Unit;

import app.common.ViewUtils;

import mozilla.components.support.ktx.android.view.ViewKt;
import app.settings.provider.SettingsProvider;

/**
 * Both fields are final, so one instance always runs the same branch against the same target each
 * time it is invoked.
 */
public final class ActionDispatcher implements Function0 {
    /**
     * Selects the branch in invoke. Values with no case, such as 7 or 9, run the default branch,
     * which expects an AppSearchFragment.
     */
    public final int kind;
    /**
     * The receiver of the action; its required runtime type depends on kind. Kind 4 explicitly
     * tolerates a null target, while most other branches dereference it directly.
     */
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 1, 8, 11, 13 and 17 return a built object (kind 1 may return null); all other kinds
     * return Unit.INSTANCE, so callers must know which kind they hold before using the result.
     */
    @Override public Object invoke(){
        Object obj = target;
        switch (kind) {
            case 0:
                BrowserSearchFragment searchFragment = (BrowserSearchFragment) obj;
                View view = searchFragment.getView();
                // The fragment's view is null before its view is created or after it is destroyed;
                // then there is no keyboard to hide and the branch does nothing.
                if (view != null) {
                    ViewKt.hideKeyboard(view);
                }
                return Unit.INSTANCE;
            case 1:
                AwesomeBarSuggestionController suggestionController = (AwesomeBarSuggestionController) obj;
                // The browsing mode's ordinal picks the result: 0 yields the engine, 1 yields
                // null, and any other ordinal throws NoWhenBranchMatchedException, as an
                // exhaustive when would.
                int ordinal = ((BrowsingMode) suggestionController.activity.getBrowsingModeManager().getMode()).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    return null;
                }
                // Normal browsing hands the suggestion provider the engine (for its speculative connections), private none.
                return ((ServiceRegistry) suggestionController.components.getValue()).getCore().getEngine();
            case 2:
                SslErrorHandler sslErrorHandler = (SslErrorHandler) obj;
                sslErrorHandler.proceed();
                return Unit.INSTANCE;
            case 3:
                ((BrowserModeSettingFragment) obj).updateBrowserMode(false);
                return Unit.INSTANCE;
            case 4:
                WebView webView = (WebView) obj;
                if (webView != null) {
                    webView.reload();
                }
                return Unit.INSTANCE;
            case 5:
                WallpaperSettingsFragment wallpaperFragment = (WallpaperSettingsFragment) obj;
                // Only an attached fragment is asked for its activity, and the loading dialog is
                // dismissed only when that activity is a HomeActivity; the failure snackbar below
                // is shown in every case.
                if (wallpaperFragment.isAdded()) {
                    Object activity = wallpaperFragment.getActivity();
                    HomeActivity homeActivity = activity instanceof HomeActivity ? (HomeActivity) activity : null;
                    if (homeActivity != null) {
                        homeActivity.dismissLoadingDialog();
                    }
                }
                ViewUtils.showSnackbar(R.string.settings_wallpaper_apply_failed, wallpaperFragment);
                return Unit.INSTANCE;
            case 6:
                BrowserAppIntentProcessor host = (BrowserAppIntentProcessor) obj;
                ViewUtils.showSnackbar(R.string.settings_failure, host.fragment);
                return Unit.INSTANCE;
            case 8:
                SessionFeatureArgs featureArgs = (SessionFeatureArgs) obj;
                // Builds a fresh handler on every invoke from the session arguments' context and
                // tab use cases, passing true as the third argument.
                return new OfficialWebsiteIntentHandler(featureArgs.context, featureArgs.tabsUseCases, true);
            case 11:
                SitePermissionsManagePhoneFeatureFragment permissionsFragment = (SitePermissionsManagePhoneFeatureFragment) obj;
                return SettingsProvider.components(permissionsFragment.requireContext());
            case 13:
                TabsTrayFragment tabsTrayFragment = (TabsTrayFragment) obj;
                TabsTrayInteractor tabsTrayInteractor = tabsTrayFragment.tabsTrayInteractor;
                if (tabsTrayInteractor != null) {
                    return tabsTrayInteractor;
                }
                // Mirrors Kotlin lateinit behaviour: reading the interactor before the fragment
                // assigns it fails loudly instead of returning null.
                throw new UninitializedPropertyAccessException("lateinit property tabsTrayInteractor has not been initialized");
            case 17:
                // Creates a new DAO bound to the given database on each invoke; nothing here
                // caches it.
                return new VisitHistoryDao_Impl((BrowserDatabase2_Impl) obj);
            case 18:
                HomeFragment homeFragment = (HomeFragment) obj;
                // Logs the click, records a remind_install_tips event with action click_view, then
                // navigates to the downloads destination through navigateSafely with an action
                // carrying null.
                homeFragment.getLogger().debug("showRemindInstallTips navigateToBrowserDownloads", null);
                AppAnalytics appAnalytics = AppAnalytics.INSTANCE;
                appAnalytics.getClass();
                AppAnalytics.logEvent("remind_install_tips",
                        MapsKt.mapOf(new Pair<>("action", "click_view")), false, false, null);
                FragmentKt.navigateSafely(homeFragment, R.id.global_browserDownload, new BrowserDownloadsFragmentAction(null));
                return Unit.INSTANCE;
            case 22:
                TextInputEditText editText = (TextInputEditText) obj;
                // Throws NullPointerException on a null edit text before touching the keyboard.
                Objects.requireNonNull(editText);
                ActivityUtils.hideKeyboard(editText);
                editText.clearFocus();
                return Unit.INSTANCE;
            default:
                // Catch-all branch: every kind not matched above, such as 7, 9, 10, 12, 14 to 16
                // and 19 to 21, lands here and casts its target to AppSearchFragment, hiding the
                // keyboard the same way kind 0 does.
                AppSearchFragment appSearchFragment = (AppSearchFragment) obj;
                View view3 = appSearchFragment.getView();
                if (view3 != null) {
                    ViewKt.hideKeyboard(view3);
                }
                return Unit.INSTANCE;
        }
    }
}

package app.callback;

import app.contextmenu.ContextMenuDialogFragment;

import app.di.Components;
import app.di.SessionFeatureArgs;

import kotlin.collections.MapsKt;

import app.browser.components.TabsAdapterArgs;
import app.browser.components.TabsTrayInteractor;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.VideoView;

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
import com.talvono.browser.oversea.tabstray.TabsTrayMediator;
import com.talvono.browser.oversea.tabstray.browser.BrowserTabsAdapter;
import com.talvono.browser.oversea.tabstray.browser.BrowserTrayMediator;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;
import com.google.android.material.textfield.TextInputEditText;

import mozilla.components.support.utils.ext.BundleKt;

import controllers.DismissHost;

import delegates.HomeActivityDelegate;

import dialogs.DialogTypeFragment;

import directions.BrowserDownloadsDirection;

import kotlin.jvm.functions.Function0;

import app.browser.intent.OfficialWebsiteIntentHandler;

import app.settings.provider.ActivityUtils;

import github.leavesczy.matisse.internal.MatisseVideoViewActivity;
import github.leavesczy.matisse.internal.logic.MatisseViewModel;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.UninitializedPropertyAccessException;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.concept.storage.CreditCardEntry;
import mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment;

import observers.StoreObservers;

import resources.ResourceLoader;

import kotlin.Unit;

import app.common.ViewUtils;

import mozilla.components.support.ktx.android.view.ViewKt;
import app.settings.provider.SettingsProvider;

public final class ActionDispatcher implements Function0 {
    public final int kind;
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public Object invoke(){
        Object obj = target;
        switch (kind) {
            case 0:
                BrowserSearchFragment searchFragment = (BrowserSearchFragment) obj;
                View view = searchFragment.getView();
                if (view != null) {
                    ViewKt.hideKeyboard(view);
                }
                return Unit.INSTANCE;
            case 1:
                AwesomeBarSuggestionController suggestionController = (AwesomeBarSuggestionController) obj;
                int ordinal = ((BrowsingMode) suggestionController.activity.getBrowsingModeManager().getMode()).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    return null;
                }
                return ((Components) suggestionController.components.getValue()).getStore().getState();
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
                DismissHost host = (DismissHost) obj;
                ViewUtils.showSnackbar(R.string.settings_failure, host.fragment);
                return Unit.INSTANCE;
            case 7:
                ContextMenuDialogFragment contextMenuDialogFragment = (ContextMenuDialogFragment) obj;
                String string = contextMenuDialogFragment.requireArguments().getString("title");
                Objects.requireNonNull(string);
                return string;
            case 8:
                SessionFeatureArgs featureArgs = (SessionFeatureArgs) obj;
                return new OfficialWebsiteIntentHandler(featureArgs.context, featureArgs.tabsUseCases, true);
            case 9:
                return (VideoView) ((MatisseVideoViewActivity) obj).findViewById(R.id.videoView);
            case 10:
                MatisseViewModel matisseViewModel = (MatisseViewModel) obj;
                return (String) matisseViewModel.d.apply(R.string.permission_basic_failure);
            case 11:
                SitePermissionsManagePhoneFeatureFragment permissionsFragment = (SitePermissionsManagePhoneFeatureFragment) obj;
                return SettingsProvider.components(permissionsFragment.requireContext());
            case 12:
                DownloadCancelDialogFragment cancelDialogFragment = (DownloadCancelDialogFragment) obj;
                return cancelDialogFragment.requireArguments().getString("KEY_TAB_ID");
            case 13:
                TabsTrayFragment tabsTrayFragment = (TabsTrayFragment) obj;
                TabsTrayInteractor tabsTrayInteractor = tabsTrayFragment.tabsTrayInteractor;
                if (tabsTrayInteractor != null) {
                    return tabsTrayInteractor;
                }
                throw new UninitializedPropertyAccessException("lateinit property tabsTrayInteractor has not been initialized");
            case 14:
                ((TabsTrayMediator) obj).dispatch.apply(TabsTrayMediator.Action.Close.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                TabsAdapterArgs adapterArgs = (TabsAdapterArgs) obj;
                return new BrowserTabsAdapter(adapterArgs.context, adapterArgs.interactor, adapterArgs.store, adapterArgs.lifecycleOwner);
            case 16:
                ((BrowserTrayMediator) obj).dispatch.apply(BrowserTrayMediator.Action.Refresh.INSTANCE);
                return Unit.INSTANCE;
            case 17:
                return new VisitHistoryDao_Impl((BrowserDatabase2_Impl) obj);
            case 18:
                HomeFragment homeFragment = (HomeFragment) obj;
                homeFragment.getLogger().debug("showRemindInstallTips navigateToBrowserDownloads", null);
                AppAnalytics appAnalytics = AppAnalytics.INSTANCE;
                appAnalytics.getClass();
                AppAnalytics.logEvent("remind_install_tips",
                        MapsKt.mapOf(new Pair<>("action", "click_view")), false, false, null);
                FragmentKt.navigateSafely(homeFragment, R.id.global_browserDownload, new BrowserDownloadsDirection(null));
                return Unit.INSTANCE;
            case 19:
                mozilla.components.feature.prompts.creditcard.CreditCardSaveDialogFragment creditCardFragment = (mozilla.components.feature.prompts.creditcard.CreditCardSaveDialogFragment) obj;
                Object creditCard = BundleKt.getParcelableCompat(creditCardFragment.requireArguments(), "KEY_CREDIT_CARD", CreditCardEntry.class);
                Objects.requireNonNull(creditCard);
                return (CreditCardEntry) creditCard;
            case 20:
                return Integer.valueOf(((DialogTypeFragment) obj).requireArguments().getInt("KEY_DIALOG_TYPE"));
            case 21:
                final View view2 = (View) obj;
                TypedValue tv = new TypedValue();
                view2.getContext().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, tv, true);
                int itemHeight = (int) tv.getDimension(view2.getContext().getResources().getDisplayMetrics());
                Rect padding = new Rect();
                Drawable drawable = ResourceLoader.Api.getDrawable(view2.getContext(), R.drawable.ic_chrome_sync);
                if (drawable != null) {
                    drawable.getPadding(padding);
                }
                // The icon fills the list item height minus the background's vertical padding
                int iconSize = itemHeight - (padding.top + padding.bottom);
                Drawable drawable2 = ResourceLoader.Api.getDrawable(view2.getContext(), R.drawable.ic_share_circle);
                if (drawable2 != null) {
                    drawable2.setBounds(0, 0, iconSize, iconSize);
                }
                return drawable2;
            case 22:
                TextInputEditText editText = (TextInputEditText) obj;
                Objects.requireNonNull(editText);
                ActivityUtils.hideKeyboard(editText);
                editText.clearFocus();
                return Unit.INSTANCE;
            case 23:
                return new StoreObservers.TabsObserver((BrowserStore) obj);
            case 24:
                return new HomeActivityDelegate((HomeActivity) obj);
            default:
                AppSearchFragment appSearchFragment = (AppSearchFragment) obj;
                View view3 = appSearchFragment.getView();
                if (view3 != null) {
                    ViewKt.hideKeyboard(view3);
                }
                return Unit.INSTANCE;
        }
    }
}

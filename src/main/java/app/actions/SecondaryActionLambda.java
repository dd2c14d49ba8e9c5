package app.actions;

import app.browser.action.BrowserAction;
import app.toolbar.FindInPageController;
import app.browser.callbacks.BrowserAppIntentProcessor;
import app.browser.fragments.LazyProviderDispatcher;
import app.browser.intent.OfficialWebsiteIntentHandler;
import app.browser.state.BrowserActionStore;
import app.browser.tabs.ContextMenuSession;
import app.browser.tabs.TabStateItem;
import app.callback.ActionDispatcher;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import app.contextmenu.ContextMenuDialogFragment;
import app.datasource.ProviderLambda;
import app.di.ComponentRegistry;
import app.di.ObserverRegistry;
import app.di.SessionFeatureArgs;
import kotlin.jvm.functions.Function0;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.Intrinsics;
import app.media.MediaConnectivityManager;
import app.search.AwesomeBarViewModel;
import app.settings.provider.SettingsProvider;
import app.tabstray.TabsTrayAdapterProvider;
import app.tabstray.TabsTrayInteractor;
import app.tabstray.TrayCallback;
import app.tabstray.header.TrayHeaderAdapter;
import app.common.ViewUtils;
import app.ui.listener.CommonTipsTimer;
import kotlin.Unit;
import app.values.ValueHolder;

import com.talvono.browser.oversea.AppInstalledBroadcastReceiver;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.components.storage.LoginStorage;
import com.talvono.browser.oversea.customtabs.ExternalAppBrowserFragment;
import com.talvono.browser.oversea.data.database.BrowserDatabase;
import com.talvono.browser.oversea.ext.FragmentKt;
import com.talvono.browser.oversea.ext.ContextKtKt;
import com.talvono.browser.oversea.screenshot.CapturePreviewFragment;
import com.talvono.browser.oversea.screenshot.ScreenshotFragment;
import com.talvono.browser.oversea.search.browserawesomebar.AwesomeBarSuggestionController;
import com.talvono.browser.oversea.settings.CustomizationFragment;
import com.talvono.browser.oversea.settings.about.AboutFragment;
import com.talvono.browser.oversea.tabstray.TabsTrayMenu;
import com.talvono.browser.oversea.tabstray.TabsTrayStore;
import com.talvono.browser.oversea.tabstray.browser.BrowserTabsAdapter;
import com.talvono.browser.oversea.tabstray.browser.BrowserTrayMenu;
import com.talvono.browser.oversea.view.CommonBottomTipsView;
import com.talvono.browser.oversea.view.TextProgressBar;

import java.util.List;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment;
import mozilla.components.feature.tabs.TabsUseCases;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

// Shared Function0 implementation; the id selects which action runs on target.
public final class SecondaryActionLambda implements Function0 {

    public final int id;

    public final Object target;

    public SecondaryActionLambda(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Each id casts target to its own type, so a mismatched target throws ClassCastException.
        // Ids outside 0 to 28 reach default, which expects a TextProgressBar.
        switch(this.id) {
            case 0: {
                CapturePreviewFragment fragment = (CapturePreviewFragment) this.target;
                BaseBundle arguments = fragment.getArguments();
                // Same lookup as ActionLambda id 0, but on CapturePreviewFragment. Null when the arguments are
                // null or the key is absent.
                return arguments != null ? arguments.getString("capture_path") : null;
            }
            case 1: {
                ScreenshotFragment fragment = (ScreenshotFragment) this.target;
                ViewUtils.showToast(2131952841, fragment);
                fragment.close();
                return Unit.INSTANCE;
            }
            case 3: {
                return SettingsProvider.getComponents(((AwesomeBarSuggestionController) this.target).activity);
            }
            case 4: {
                Context session = (Context) this.target;
                // The setting is read at each invoke, so later changes are picked up.
                return SettingsProvider.getComponents(session).getSettings().getTabSwitchSetting();
            }
            case 5: {
                AwesomeBarViewModel viewModel = (AwesomeBarViewModel) this.target;
                // This differs from ActionLambda id 3 only in the first flag, which is true here.
                AwesomeBarViewModel.Options options = viewModel.new Options(true, false, true);
                return options;
            }
            case 6: {
                CustomizationFragment fragment = (CustomizationFragment) this.target;
                mozilla.components.feature.session.a_2.j_2.a(
                        FragmentKt.requireComponents(fragment).getUseCases().getSessionUseCases().b(), null, 3);
                return Unit.INSTANCE;
            }
            case 7: {
                BrowserAppIntentProcessor processor = (BrowserAppIntentProcessor) this.target;
                // shouldExit must return a non-null Boolean, because unboxing null throws
                // NullPointerException.
                if ((Boolean) processor.featureEnabled.invoke()) {
                    Fragment fragment = processor.fragment;
                    ContextKtKt.getRequireComponents(fragment).getUseCases().getSessionUseCases().getLoadUrl().invoke(
                            "about:blank", mozilla.components.concept.engine.EngineSession.LoadUrlFlags.Companion.none(), null);
                    Activity activity = fragment.getActivity();
                    // Finishing is skipped when getActivity() returns null. The about:blank load has already
                    // been issued by then.
                    if (activity != null) {
                        activity.finish();
                    }
                }

                return Unit.INSTANCE;
            }
            case 8: {
                Context context = ((AboutFragment) this.target).getContext();
                // Null when u() returns null or the service lookup fails, so callers must handle a
                // null clipboard.
                return context != null
                        ? (ClipboardManager) ContextCompat.getSystemService(context, ClipboardManager.class)
                        : null;
            }
            case 9: {
                ContextMenuDialogFragment fragment = (ContextMenuDialogFragment) this.target;
                String sessionId = fragment.requireArguments().getString("session_id");
                // Throws if "session_id" is absent from requireArguments().
                Intrinsics.checkNotNull(sessionId);
                return sessionId;
            }
            case 10: {
                ((View) this.target).setVisibility(8);
                return Unit.INSTANCE;
            }
            case 11: {
                SessionFeatureArgs args = (SessionFeatureArgs) this.target;
                Context context = args.context;
                TabsUseCases tabsUseCases = args.tabsUseCases;
                return new OfficialWebsiteIntentHandler(context, tabsUseCases, false);
            }
            case 12: {
                ObserverRegistry registry = (ObserverRegistry) this.target;
                return new mozilla.components.feature.tab.collections.TabCollectionStorage(registry.context);
            }
            case 13: {
                ComponentRegistry registry = (ComponentRegistry) this.target;
                BrowserStore store = registry.store;
                return new mozilla.components.feature.downloads.DownloadsUseCases(store);
            }
            case 16: {
                ValueHolder holder = (ValueHolder) this.target;
                return (String) holder.supplier.invoke();
            }
            case 18: {
                // Boxed to Integer. An empty list gives 0.
                return ((List) this.target).size();
            }
            case 19: {
                // Bundle.getInt returns 0 when KEY_DOWNLOAD_COUNT is absent.
                return ((DownloadCancelDialogFragment) this.target).requireArguments().getInt("KEY_DOWNLOAD_COUNT");
            }
            case 20: {
                // A fresh iterator on each invoke, so repeated calls start from the beginning.
                return ((Iterable) this.target).iterator();
            }
            case 21: {
                MediaConnectivityManager manager = (MediaConnectivityManager) this.target;
                return new AppInstalledBroadcastReceiver(manager.context);
            }
            case 22: {
                // The array length must equal the number of items filled in. An unfilled slot
                // would leave null in the list.
                mozilla.components.browser.menu.item.SimpleBrowserMenuItem[] items = new mozilla.components.browser.menu.item.SimpleBrowserMenuItem[3];
                TabsTrayMenu menu = (TabsTrayMenu) this.target;
                String firstLabel = menu.context.getString(2131952919);
                ActionDispatcher firstAction = new ActionDispatcher(14, menu);
                mozilla.components.browser.menu.item.SimpleBrowserMenuItem firstItem = new mozilla.components.browser.menu.item.SimpleBrowserMenuItem(firstLabel, firstAction);
                TrayCallback firstVisibility = menu.firstItemVisibility;
                // Each item gets its own visible, and the third item's visible is built here rather than taken
                // from a menu field.
                firstItem.setVisible(firstVisibility);
                items[0] = firstItem;
                Context context = menu.context;
                String secondLabel = context.getString(2131952908);
                ActionTask secondAction = new ActionTask(18, menu);
                mozilla.components.browser.menu.item.SimpleBrowserMenuItem secondItem = new mozilla.components.browser.menu.item.SimpleBrowserMenuItem(secondLabel, secondAction);
                ProviderLambda secondVisibility = menu.secondItemVisibility;
                secondItem.setVisible(secondVisibility);
                items[1] = secondItem;
                // Labels are resolved from menu.context when the list is built, so the list must
                // be rebuilt to pick up a different locale.
                String thirdLabel = context.getString(2131952905);
                TrayCallback thirdAction = new TrayCallback(menu, 1);
                mozilla.components.browser.menu.item.SimpleBrowserMenuItem thirdItem = new mozilla.components.browser.menu.item.SimpleBrowserMenuItem(thirdLabel, thirdAction);
                thirdItem.setVisible(new LazyProviderDispatcher(18, menu));
                items[2] = thirdItem;
                return CollectionsKt.listOf(items);
            }
            case 23: {
                TabsTrayAdapterProvider provider = (TabsTrayAdapterProvider) this.target;
                TabsTrayStore store = provider.store;
                TabsTrayInteractor interactor = provider.interactor;
                TrayHeaderAdapter headerAdapter = new TrayHeaderAdapter(store, interactor);
                Context context = provider.context;
                TabsTrayStore tabsStore = provider.store;
                LifecycleOwner lifecycleOwner = provider.lifecycleOwner;
                // ConcatAdapter shows adapters in array order, so the header sits above the tabs.
                // Both adapters share one store and interactor.
                RecyclerView.Adapter[] adapters = {headerAdapter, new BrowserTabsAdapter(context, interactor, tabsStore, lifecycleOwner)};
                return new ConcatAdapter(adapters);
            }
            case 24: {
                mozilla.components.browser.menu.item.SimpleBrowserMenuItem[] items = new mozilla.components.browser.menu.item.SimpleBrowserMenuItem[2];
                BrowserTrayMenu menu = (BrowserTrayMenu) this.target;
                String firstLabel = menu.context.getString(2131952912);
                ActionDispatcher firstAction = new ActionDispatcher(16, menu);
                items[0] = new mozilla.components.browser.menu.item.SimpleBrowserMenuItem(firstLabel, firstAction);
                String secondLabel = menu.context.getString(2131952053);
                ActionTask secondAction = new ActionTask(19, menu);
                mozilla.components.browser.menu.item.SimpleBrowserMenuItem secondItem = new mozilla.components.browser.menu.item.SimpleBrowserMenuItem(secondLabel, secondAction);
                // Only the second item gets a visible. The first is left at the item's default.
                secondItem.setVisible(new CallEventListener(12, menu));
                items[1] = secondItem;
                return CollectionsKt.listOf(items);
            }
            case 25: {
                LoginStorage storage = (LoginStorage) this.target;
                BrowserDatabase database = BrowserDatabase.Companion.get(storage.context);
                return database.loginDao();
            }
            case 26: {
                FindInPageController controller = (FindInPageController) this.target;
                controller.dismiss();
                return Boolean.FALSE;
            }
            case 27: {
                BaseBrowserFragment fragment = (ExternalAppBrowserFragment) this.target;
                ContextMenuSession session = fragment.getSession();
                TabStateItem tabState;
                // Clear is sent only when a session exists and its tab state is present and
                // enabled. A null session or null state falls through to Update(false).
                if (session != null && (tabState = session.getTabState()) != null && tabState.enabled) {
                    BrowserActionStore store = fragment.actionStore;
                    Intrinsics.checkNotNull(store);
                    store.dispatch(BrowserAction.Clear.INSTANCE);
                } else {
                    BrowserActionStore store = fragment.actionStore;
                    Intrinsics.checkNotNull(store);
                    store.dispatch(new BrowserAction.Update(false));
                }

                return Unit.INSTANCE;
            }
            case 28: {
                CommonBottomTipsView view = (CommonBottomTipsView) this.target;
                // duration is in seconds. The 1000L makes this long arithmetic, so a large
                // duration cannot overflow int, e.g. 5 becomes 5000 ms.
                long delayMillis = view.duration * 1000L;
                return new CommonTipsTimer(view, delayMillis);
            }
            default: {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // The text size is copied once. Later changes to textSize do not reach this Paint.
                paint.setTextSize(((TextProgressBar) this.target).textSize);
                return paint;
            }
        }
    }
}

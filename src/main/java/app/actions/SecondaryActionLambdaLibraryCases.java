/*
 * Turns an integer kind and a target object into a value on demand: invoke() switches on the id,
 * casts the target to the type that branch expects, and returns what it builds or looks up. Most
 * branches return a fresh object each call (a coroutine scope, menu item lists, a concatenated
 * adapter, a timer, a storage instance), a few read values out of intent extras or fragment
 * arguments, and one dispatches a store action and returns Unit. The id and target are fixed at
 * construction and never change, so an instance always yields the same kind of value.
 */
package app.actions;

import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import github.leavesczy.matisse.MediaResource;
import github.leavesczy.matisse.internal.MatisseActivity;
import github.leavesczy.matisse.internal.MatisseActivity$a;
import github.leavesczy.matisse.internal.MatisseVideoViewActivity;
import github.leavesczy.matisse.internal.logic.MatisseViewModel;
import android.os.Parcelable;
import app.browser.action.BrowserAction;
import app.browser.fragments.LazyProviderDispatcher;
import app.browser.state.BrowserActionStore;
import app.browser.tabs.ContextMenuSession;
import app.browser.tabs.TabStateItem;
import app.callback.ActionDispatcher;
import kotlin.collections.CollectionsKt;
import app.contextmenu.ContextMenuDialogFragment;
import app.datasource.ProviderLambda;
import androidx.lifecycle.LifecycleOwner;
import app.media.MediaConnectivityManager;
import app.search.AwesomeBarViewModel;
import app.tabstray.TabsTrayAdapterProvider;
import app.tabstray.TabsTrayInteractor;
import app.tabstray.TrayCallback;
import app.tabstray.header.TrayHeaderAdapter;
import app.ui.listener.CommonTipsTimer;
import kotlin.Unit;
import app.values.ValueHolder;
import com.talvono.browser.oversea.AppInstalledBroadcastReceiver;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.components.storage.LoginStorage;
import com.talvono.browser.oversea.customtabs.ExternalAppBrowserFragment;
import com.talvono.browser.oversea.data.database.BrowserDatabase;
import com.talvono.browser.oversea.screenshot.CapturePreviewFragment;
import com.talvono.browser.oversea.tabstray.TabsTrayMenu;
import com.talvono.browser.oversea.tabstray.TabsTrayStore;
import com.talvono.browser.oversea.tabstray.browser.BrowserTabsAdapter;
import com.talvono.browser.oversea.tabstray.browser.BrowserTrayMenu;
import com.talvono.browser.oversea.view.CommonBottomTipsView;
import android.content.Context;
import android.os.BaseBundle;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.talvono.browser.oversea.ext.FragmentKt;
import com.talvono.browser.oversea.settings.CustomizationFragment;
import app.di.ObserverRegistry;

/**
 * Library internals split from SecondaryActionLambda: kind 2 is the Mozilla feature-sitepermissions
 * coroutine scope, kinds 14, 15 and 17 are Matisse picker internals (activity launcher, video view
 * resource, selected media).
 * No caller constructs these kinds; this file stays out of the build.
 * Also split off (app cases whose classes the tree does not hold; no caller constructs them):
 * 0 (capture preview arguments), 5 (AwesomeBarViewModel options), 6 (a renamed session
 * use-case call), 9 (context-menu dialog), 12 (Mozilla tab-collections storage; its only caller,
 * ProducerTask kind 3, is made only by app.di.ObserverRegistry, which nothing constructs),
 * 16 (ValueHolder), 21 (MediaConnectivityManager), 22, 23 and 24 (menus and adapters of an
 * earlier tabs tray), 25 (LoginStorage), 27 (an earlier custom-tab toolbar store), 28 (a tips
 * view countdown the view does not have).
 */
public final class SecondaryActionLambdaLibraryCases implements Function0 {
    /**
     * Selects the switch branch; an id with no branch only fails when invoke() runs, with
     * IllegalArgumentException("kind").
     */
    public final int id;
    /**
     * Untyped on purpose, since each branch casts it to its own type; a target of the wrong type
     * throws ClassCastException at invoke(), not at construction.
     */
    public final Object target;

    /**
     * No check is made here, so a mismatched id and target pair stays hidden until the first
     * invoke().
     */
    public SecondaryActionLambdaLibraryCases(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch(this.id) {
            // The getClass() result is discarded; the call only throws NullPointerException when
            // the feature's field is null, before any scope is built.
            case 2: {
                ((mozilla.components.feature.sitepermissions.SitePermissionsFeature) this.target).k.getClass();
                // CoroutineScope(...) makes a new scope on the IO dispatcher each time, so two
                // invocations return two independent scopes.
                return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
            }
            case 14: {
                MatisseActivity activity = (MatisseActivity) this.target;
                // A new wrapper around the same activity is built per call rather than cached.
                return new MatisseActivity$a(activity);
            }
            case 15: {
                MatisseVideoViewActivity activity = (MatisseVideoViewActivity) this.target;
                // getParcelableExtra returns null when the launching intent lacks the
                // "MediaResource" extra, and the check below then throws NullPointerException.
                Parcelable extra = activity.getIntent().getParcelableExtra("MediaResource");
                Intrinsics.checkNotNull(extra);
                // A parcelable of another type under that key fails here with ClassCastException.
                return (MediaResource) extra;
            }
            case 17: {
                MatisseViewModel viewModel = (MatisseViewModel) this.target;
                return viewModel.i().b.d;
            }
            case 0: {
                CapturePreviewFragment fragment = (CapturePreviewFragment) this.target;
                BaseBundle arguments = fragment.getArguments();
                // Same lookup as ActionLambda id 0, but on CapturePreviewFragment. Null when the arguments are
                // null or the key is absent.
                return arguments != null ? arguments.getString("capture_path") : null;
            }
            case 5: {
                AwesomeBarViewModel viewModel = (AwesomeBarViewModel) this.target;
                // An inner-class instance bound to this view model, made with a fixed flag triple
                // (true, false, true) that ignores any current state.
                AwesomeBarViewModel.Options options = viewModel.new Options(true, false, true);
                return options;
            }
            case 9: {
                ContextMenuDialogFragment fragment = (ContextMenuDialogFragment) this.target;
                // requireArguments() throws IllegalStateException when the fragment has no
                // arguments bundle, before the key is looked up.
                String sessionId = fragment.requireArguments().getString("session_id");
                // Throws if "session_id" is absent from requireArguments().
                Intrinsics.checkNotNull(sessionId);
                return sessionId;
            }
            case 16: {
                ValueHolder holder = (ValueHolder) this.target;
                // The supplier's result must be a String or null; any other type throws
                // ClassCastException.
                return (String) holder.supplier.invoke();
            }
            case 21: {
                MediaConnectivityManager manager = (MediaConnectivityManager) this.target;
                // Each call builds a new receiver from the manager's context, so registering it is
                // left to whoever consumes the result.
                return new AppInstalledBroadcastReceiver(manager.context);
            }
            case 22: {
                // Sized for exactly three items; slots 0, 1 and 2 become list positions 0, 1 and 2
                // in that order.
                mozilla.components.browser.menu.item.SimpleBrowserMenuItem[] items = new mozilla.components.browser.menu.item.SimpleBrowserMenuItem[3];
                TabsTrayMenu menu = (TabsTrayMenu) this.target;
                String firstLabel = menu.context.getString(2131952919);
                // The action object holds the menu itself, so the click can reach the menu's state
                // when it fires.
                ActionDispatcher firstAction = new ActionDispatcher(14, menu);
                mozilla.components.browser.menu.item.SimpleBrowserMenuItem firstItem = new mozilla.components.browser.menu.item.SimpleBrowserMenuItem(firstLabel, firstAction);
                TrayCallback firstVisibility = menu.firstItemVisibility;
                // Each item gets its own visible, and the third item's visible is built here rather than taken
                // from a menu field.
                firstItem.setVisible(firstVisibility);
                items[0] = firstItem;
                Context context = menu.context;
                String secondLabel = context.getString(2131952908);
                // Each item's action and visibility objects are built per invoke, so lists from
                // two calls share no item objects.
                ActionTask secondAction = new ActionTask(18, menu);
                mozilla.components.browser.menu.item.SimpleBrowserMenuItem secondItem = new mozilla.components.browser.menu.item.SimpleBrowserMenuItem(secondLabel, secondAction);
                ProviderLambda secondVisibility = menu.secondItemVisibility;
                secondItem.setVisible(secondVisibility);
                items[1] = secondItem;
                String thirdLabel = context.getString(2131952905);
                TrayCallback thirdAction = new TrayCallback(menu, 1);
                mozilla.components.browser.menu.item.SimpleBrowserMenuItem thirdItem = new mozilla.components.browser.menu.item.SimpleBrowserMenuItem(thirdLabel, thirdAction);
                // The third item's visibility object is created fresh here, tied to the same menu.
                thirdItem.setVisible(new LazyProviderDispatcher(18, menu));
                items[2] = thirdItem;
                // listOf over an array returns a fixed-size list in array order.
                return CollectionsKt.listOf(items);
            }
            case 23: {
                TabsTrayAdapterProvider provider = (TabsTrayAdapterProvider) this.target;
                TabsTrayStore store = provider.store;
                TabsTrayInteractor interactor = provider.interactor;
                // The header adapter takes slot 0 of the array below, and ConcatAdapter shows its
                // children in array order, so header rows come before tab rows.
                TrayHeaderAdapter headerAdapter = new TrayHeaderAdapter(store, interactor);
                Context context = provider.context;
                TabsTrayStore tabsStore = provider.store;
                LifecycleOwner lifecycleOwner = provider.lifecycleOwner;
                // Both child adapters get the provider's store and interactor, so they share state
                // with each other.
                RecyclerView.Adapter[] adapters = {headerAdapter, new BrowserTabsAdapter(context, interactor, tabsStore, lifecycleOwner)};
                return new ConcatAdapter(adapters);
            }
            case 24: {
                // Two slots; the first item's action holds the menu just like the second's.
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
                // The database is fetched through its companion with the storage's context, and
                // the DAO comes from it on each call.
                BrowserDatabase database = BrowserDatabase.Companion.get(storage.context);
                return database.loginDao();
            }
            case 27: {
                BaseBrowserFragment fragment = (ExternalAppBrowserFragment) this.target;
                ContextMenuSession session = fragment.getSession();
                TabStateItem tabState;
                // Short-circuits: getTabState() runs only for a non-null session, and a null
                // session, a null tab state or a disabled state all take the else branch.
                if (session != null && (tabState = session.getTabState()) != null && tabState.enabled) {
                    BrowserActionStore store = fragment.actionStore;
                    // Both branches need actionStore already set; checkNotNull throws
                    // NullPointerException otherwise.
                    Intrinsics.checkNotNull(store);
                    store.dispatch(BrowserAction.Clear.INSTANCE);
                } else {
                    BrowserActionStore store = fragment.actionStore;
                    Intrinsics.checkNotNull(store);
                    store.dispatch(new BrowserAction.Update(false));
                }

                // Unit is returned because Function0 must yield a value even when the branch only
                // dispatches.
                return Unit.INSTANCE;
            }
            case 28: {
                CommonBottomTipsView view = (CommonBottomTipsView) this.target;
                // The long literal moves the multiplication into long arithmetic; a duration of 3
                // gives 3000.
                long delayMillis = view.duration * 1000L;
                return new CommonTipsTimer(view, delayMillis);
            }
            case 6: {
                CustomizationFragment fragment = (CustomizationFragment) this.target;
                // Runs the session use case obtained from the fragment's components, passing null
                // and 3 as shown.
                mozilla.components.feature.session.a_2.j_2.a(
                        FragmentKt.requireComponents(fragment).getUseCases().getSessionUseCases().b(), null, 3);
                return Unit.INSTANCE;
            }
            case 12: {
                ObserverRegistry registry = (ObserverRegistry) this.target;
                // A new storage object per call, built from the registry's context.
                return new mozilla.components.feature.tab.collections.TabCollectionStorage(registry.context);
            }
            // Any id without a branch ends here.
            default:
                throw new IllegalArgumentException("kind");
        }
    }
}

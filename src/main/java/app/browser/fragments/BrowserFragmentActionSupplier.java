/*
 * Gathers many small fragment-bound actions behind one Function0, with the constructor's index
 * choosing which one invoke() runs. Some indexes build dependency holders from sibling suppliers.
 * Some read fragment state such as views, session ids or the fragment manager. Others act:
 * dismissing find-in-page, running a bottom-bar callback, or sending a ready-state toolbar event.
 * Results are untyped, so each caller must cast to what its index returns. Several branches depend
 * on the fragment's lifecycle: view-based results are null before a view exists, and settings
 * reads and toolbar events are gated on isAdded().
 */
package app.browser.fragments;

import android.content.Context;

import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.browser.ext.DownloadAutomationExtensionUtilsKt;
import com.talvono.browser.oversea.browser.ext.PendingDownloadAutomationApp;

import app.browser.SyncCallback;
import app.browser.callbacks.FragmentDependencies;
import app.browser.launch.BrowserItemHandler;
import mozilla.components.support.base.feature.ViewBoundFeatureWrapper;
import mozilla.components.support.base.feature.LifecycleAwareFeature;
import app.settings.provider.SettingsProvider;
import app.toolbar.FindInPageController;
import app.toolbar.ToolbarAction;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BrowserFragmentActionSupplier implements Function0 {
    public final BaseBrowserFragment fragment;
    public final int index;

    public BrowserFragmentActionSupplier(BaseBrowserFragment fragment, int index2) {
        this.index = index2;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // The holder gets suppliers, resolved later: view supplier 9 falls to its default
                // and yields getActivity(), and state supplier 7 falls to its default and yields
                // the session id from the navigation arguments.
                return new FragmentDependencies(this.fragment, new BrowserFragmentViewSupplier(this.fragment, 9), new BrowserFragmentStateSupplier(this.fragment, 7));
            case 1:
                BaseBrowserFragment fragment = this.fragment;

                // Null until the view is set.
                return fragment.getView() != null ? fragment.binding.toolbarContainer : null;
            case 2:
                FindInPageController controller = this.fragment.toolbarView;
                controller.dismiss();
                return Unit.INSTANCE;
            case 3:
                return this.fragment.getParentFragmentManager();
            case 4:
                // The session id comes from the navigation arguments, not from the fragment's
                // activeSessionId field that other suppliers return.
                return this.fragment.navArgsLazy.getValue().activeSessionId;
            case 5:
                ViewBoundFeatureWrapper feature = this.fragment.bottomBarFeature;
                Function1 callback = new SyncCallback(2);
                // Holds the wrapper's monitor across get() and the callback. When get() returns
                // null the callback is skipped and Unit is still returned.
                synchronized (feature) {
                    LifecycleAwareFeature value = feature.get();
                    if (value != null) {
                        callback.invoke(value);
                    }
                }
                return Unit.INSTANCE;
            case 6:
                boolean useDownloadUrlCompare = false;
                BaseBrowserFragment fragment2 = this.fragment;
                // Settings are read only when isAdded() is true; otherwise the comparison counts as off.
                if (fragment2.isAdded()) {
                    useDownloadUrlCompare = SettingsProvider.settings(fragment2.requireContext()).useDownloadUrlCompare();
                }
                // A URL is returned only when the setting is on, injection has started and a
                // pending app exists. Every other path logs why and returns null. The two inner
                // misses also mark download automation inactive, but the setting being off does
                // not.
                if (useDownloadUrlCompare) {
                    if (!AppInstance.downloadAutomationInjectionStarted) {
                        DownloadAutomationExtensionUtilsKt.getLogger().debug("provideExpectedDownloadUrl !downloadAutomationScriptInjected", null);
                        AppInstance.setDownloadAutomationActive(false);
                    } else {
                        PendingDownloadAutomationApp pendingApp = AppInstance.pendingDownloadAutomationApp;
                        if (pendingApp == null) {
                            DownloadAutomationExtensionUtilsKt.getLogger().debug("provideExpectedDownloadUrl pendingApp == null", null);
                            AppInstance.setDownloadAutomationActive(false);
                        } else {
                            DownloadAutomationExtensionUtilsKt.getLogger().debug("provideExpectedDownloadUrl pendingApp:" + pendingApp, null);
                            return pendingApp.getAppData().getDownloadUrl();
                        }
                    }
                } else {
                    DownloadAutomationExtensionUtilsKt.getLogger().debug("provideExpectedDownloadUrl !useDownloadUrlCompare", null);
                }
                return null;
            case 7:
                return this.fragment.timestamp;
            case 8:
                BaseBrowserFragment fragment3 = this.fragment;

                return fragment3.getView() != null ? fragment3.binding.browserLayout : null;
            case 9:
                // getContext() is null while the fragment is not attached to a host, and then no
                // components are looked up.
                Context context = this.fragment.getContext();
                if (context == null) {
                    return null;
                }
                return SettingsProvider.getComponents(context);
            default:
                BaseBrowserFragment fragment4 = this.fragment;

                // Any index above 9 sends ReadyStateEvent(false), but only while isAdded() is true.
                if (fragment4.isAdded()) {
                    BrowserItemHandler handler = fragment4.toolbarStateController;
                    // ReadyStateEvent(false) goes through the same item handler as toolbar
                    // selections.
                    handler.onItemSelected(new ToolbarAction.ReadyStateEvent(false));
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Runs this supplier's action for the download dialog's "close web" result; the index-10
     * supplier sends the toolbar's ReadyStateEvent, which leaves the page.
     */
    public final void closeWeb() {
        invoke();
    }

    /** Opens the browser's bottom-bar menu, as a tap on its menu button does; without a view, nothing. */
    public final void showMenu() {
        // The binding is checked as well, so a view without a binding also does nothing.
        // performClick runs the button's click listener as a user tap would.
        if (fragment.getView() != null && fragment.binding != null) {
            fragment.binding.navigationView.getMenuButton().performClick();
        }
    }
}

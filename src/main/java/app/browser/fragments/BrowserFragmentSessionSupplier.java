/*
 * Gives session-related values of a BaseBrowserFragment through one Function0, with the index
 * choosing the result. These include the active session id, the session feature, the URL of the
 * current or custom tab, the tab use cases, an initialization flag and a new awesome-bar view
 * model. Index 0 assembles a BrowserSupportDependencies holder from sibling suppliers, and index 9
 * clears the bottom-bar feature. Any index outside 0 to 10 creates a FragmentLifecycleGuard.
 */
package app.browser.fragments;

import android.content.Context;

import app.awesomebar.AwesomeBarViewModel;
import app.browser.callbacks.BrowserSupportDependencies;
import app.browser.callbacks.FragmentLifecycleGuard;
import mozilla.components.browser.state.selector.SelectorsKt;
import mozilla.components.browser.state.state.ContentState;
import mozilla.components.browser.state.state.SessionState;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.ext.FragmentKt;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class BrowserFragmentSessionSupplier implements Function0 {
    public final BaseBrowserFragment fragment;
    public final int index;

    public BrowserFragmentSessionSupplier(BaseBrowserFragment fragment, int index2) {
        this.index = index2;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                BaseBrowserFragment fragment2 = this.fragment;
                BrowserPermissionHandler historyStateReducer = new BrowserPermissionHandler(fragment2, 0);
                // The holder receives suppliers rather than values, evaluated when it asks. For
                // example, session supplier 3 returns the parent fragment manager, fragment
                // supplier 2 the context, and view supplier 4 the active session id.
                return new BrowserSupportDependencies(new FragmentValueSupplier(fragment2, 3), new BrowserFragmentSupplier(fragment2, 2), new BrowserFragmentSessionSupplier(fragment2, 3), new BrowserFragmentViewSupplier(fragment2, 4), historyStateReducer);
            case 1:
                return this.fragment.sessionFeature;
            case 2:
                BaseBrowserFragment fragment7 = this.fragment;
                // The store is read at call time, so the URL is the tab's current one. With no
                // matching tab, or a tab without content, null is returned.
                SessionState contextMenuSession = SelectorsKt.findCustomTabOrSelectedTab(FragmentKt.navController(fragment7).getCore().getStore().getState(), fragment7.activeSessionId);
                if (contextMenuSession != null) {
                    ContentState tabStateItem = contextMenuSession.getContent();
                    if (tabStateItem != null) {
                        return tabStateItem.getUrl();
                    }
                }
                return null;
            case 3:
                return this.fragment.getParentFragmentManager();
            case 4:
                return FragmentKt.navController(this.fragment).getUseCases().getTabsUseCases();
            case 5:
                return this.fragment.activeSessionId;
            case 6:
                return this.fragment.activeSessionId;
            case 7:
                Context context = this.fragment.getContext();
                if (context == null) {
                    return null;
                }
                // A new view model is built on every call with the attached context. A caller that
                // needs one shared instance must keep the result, or use the lazy one from state
                // supplier 5.
                AwesomeBarViewModel awesomeBarViewModel = new AwesomeBarViewModel(context, new ContextCallback(context, 0), 4);
                return awesomeBarViewModel;
            case 8:
                return this.fragment.isSessionInitialized;
            case 9:
                // Clears the view-bound feature wrapper without touching the fragment's views.
                this.fragment.bottomBarFeature.clear();
                return Unit.INSTANCE;
            case 10:
                return this.fragment.activeSessionId;
            default:
                // A new guard wraps this fragment on each call.
                FragmentLifecycleGuard fragmentLifecycleGuard = new FragmentLifecycleGuard(this.fragment);
                return fragmentLifecycleGuard;
        }
    }
}

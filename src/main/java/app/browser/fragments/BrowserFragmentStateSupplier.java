/*
 * Builds the swipe-refresh controller and answers state questions for a BaseBrowserFragment, with
 * the index choosing the result. It can return the browser layout, the find-in-page toolbar,
 * whether the fragment is an external-app fragment, or the lazily created awesome-bar view model.
 * Two indexes act instead: one leaves full screen and one reloads the selected tab's engine
 * session. The store and views are read at call time, so results track the fragment's current
 * state.
 */
package app.browser.fragments;

import app.awesomebar.AwesomeBarViewModel;
import app.browser.callbacks.SwipeRefreshController;
import mozilla.components.browser.state.selector.SelectorsKt;
import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.EngineState;
import app.toolbar.FindInPageController;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.customtabs.ExternalAppBrowserFragment;
import com.talvono.browser.oversea.ext.FragmentKt;

import mozilla.components.concept.engine.EngineSession;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserFragmentStateSupplier implements Function0 {
    public final BaseBrowserFragment fragment;
    public final int index;

    public BrowserFragmentStateSupplier(BaseBrowserFragment fragment, int index2) {
        this.index = index2;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // The controller gets suppliers rather than values. Index 4 gives getContext(), index 5
                // gives the active session id, and index 6 gives the swipe layout or null.
                BrowserFragmentSupplier fragmentSupplier = new BrowserFragmentSupplier(this.fragment, 4);
                BrowserFragmentSessionSupplier fragmentSessionSupplier = new BrowserFragmentSessionSupplier(this.fragment, 5);
                BrowserFragmentViewSupplier fragmentViewSupplier = new BrowserFragmentViewSupplier(this.fragment, 6);

                // The swipe-refresh feature wrapper is passed in directly, while the other three
                // arguments are suppliers.
                return new SwipeRefreshController(fragmentSupplier, fragmentSessionSupplier, fragmentViewSupplier, this.fragment.swipeRefreshFeature);
            case 1:
                BaseBrowserFragment fragment = this.fragment;
                // Null until the view is set.
                return fragment.getView() != null ? fragment.binding.browserLayout : null;
            case 2:
                this.fragment.setFullScreen(false);
                return Unit.INSTANCE;
            case 3:
                BaseBrowserFragment fragment1 = this.fragment;

                // Each step from the selected tab id to the engine session can be null: no
                // selected tab, no tab with that id, or no engine session. Any gap skips the
                // reload, and the call still returns Unit.
                BrowserState state = FragmentKt.navController(fragment1)
                        .getCore().getStore().getState();
                String selectedTabId = state.getSelectedTabId();
                if (selectedTabId != null) {
                    SessionState sess = SelectorsKt.findTab(state, selectedTabId);
                    if (sess != null) {
                        EngineState engineState = sess.getEngineState();
                        if (engineState != null) {
                            EngineSession engineSession = engineState.getEngineSession();
                            if (engineSession != null) {
                                // none() gives an empty flag set, so this is a plain reload with
                                // no extra load flags.
                                engineSession.reload(EngineSession.LoadUrlFlags.Companion.none());
                                return Unit.INSTANCE;
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            case 4:
                // The result is a boxed Boolean that callers must cast.
                return this.fragment instanceof ExternalAppBrowserFragment;
            case 5:
                // The lazy returns the same instance on every call, unlike session supplier 7,
                // which builds a new model each time.
                return (AwesomeBarViewModel) this.fragment.sessionLazy.getValue();
            case 6:
                BaseBrowserFragment fragment2 = this.fragment;
                // Null when the view is null.
                if (fragment2.getView() != null) {
                    FindInPageController toolbarView = fragment2.toolbarView;
                    // Throws NullPointerException when a view exists but toolbarView is still
                    // null, so the toolbar must be assigned no later than the view.
                    Intrinsics.checkNotNull(toolbarView);
                    return toolbarView;
                }
                return null;
            default:
                return this.fragment.navArgsLazy.getValue().activeSessionId;
        }
    }
}

/*
 * Holds a BrowserStore with nine fragment suppliers and one session state listener, all as public
 * final references fixed at construction; nothing here reads or changes the store.
 */
package app.browser.callbacks;

import app.browser.fragments.BrowserFragmentActionSupplier;
import app.browser.fragments.BrowserFragmentSessionSupplier;
import app.browser.fragments.BrowserFragmentStateSupplier;
import app.browser.fragments.BrowserFragmentSupplier;
import app.browser.fragments.BrowserFragmentViewSupplier;
import app.browser.fragments.FragmentValueSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mozilla.components.browser.state.store.BrowserStore;

import mozilla.components.browser.state.state.SessionState;

public final class BrowserStoreDependencies {
    public final BrowserFragmentViewSupplier tabStateProvider;
    public final BrowserStore store;
    public final BrowserFragmentStateSupplier settingsProvider;
    public final BrowserFragmentActionSupplier actionSupplier;
    public final FragmentValueSupplier valueSupplier;
    public final BrowserFragmentSupplier fragmentSupplier;
    public final BrowserFragmentSessionSupplier sessionSupplier;
    /**
     * Receives a SessionState and returns Unit; the constructor accepts a raw Function1, so the
     * argument's parameter type is not checked when it is stored.
     */
    public final Function1<SessionState, Unit> sessionStateListener;
    public final BrowserFragmentViewSupplier secondaryViewSupplier;
    public final BrowserFragmentStateSupplier secondaryStateSupplier;
    public final BrowserFragmentActionSupplier secondaryActionSupplier;

    /**
     * Three supplier types appear twice, once as primary and once as secondary: view, state and
     * action. Passing two of them in swapped positions still compiles, so parameter order is the
     * only guard.
     */
    public BrowserStoreDependencies(
            BrowserFragmentViewSupplier tabStateProvider,
            BrowserStore store,
            BrowserFragmentStateSupplier settingsProvider,
            BrowserFragmentActionSupplier actionSupplier,
            FragmentValueSupplier valueSupplier,
            BrowserFragmentSupplier fragmentSupplier,
            BrowserFragmentSessionSupplier sessionSupplier,
            Function1 sessionStateListener,
            BrowserFragmentViewSupplier secondaryViewSupplier,
            BrowserFragmentStateSupplier secondaryStateSupplier,
            BrowserFragmentActionSupplier secondaryActionSupplier 
    ) {
        this.tabStateProvider = tabStateProvider;
        this.store = store;
        this.settingsProvider = settingsProvider;
        this.actionSupplier = actionSupplier;
        this.valueSupplier = valueSupplier;
        this.fragmentSupplier = fragmentSupplier;
        this.sessionSupplier = sessionSupplier;
        this.sessionStateListener = sessionStateListener;
        this.secondaryViewSupplier = secondaryViewSupplier;
        this.secondaryStateSupplier = secondaryStateSupplier;
        this.secondaryActionSupplier = secondaryActionSupplier;
    }
}

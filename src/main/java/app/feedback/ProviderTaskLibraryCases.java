/*
 * A Function0 that builds a new BrowserStoreHolder.SessionTask on each call. It uses the store,
 * tabs use cases and share-URL function held in source, argument and extra, and passes false as
 * the third argument.
 */
package app.feedback;

import app.contextmenu.ShareUrlFunction;
import app.session.BrowserStoreHolder;
import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.feature.tabs.TabsUseCases;

/** Library internals split from ProviderTask (Mozilla feature-search lazy use case); no caller in the app constructs kind 2. */
public final class ProviderTaskLibraryCases implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object source;
    public final Object argument;
    public final Object extra;

    public ProviderTaskLibraryCases(Object source, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // The switch has only a default, so kind never changes the result; each field must
            // hold the type cast below or ClassCastException is thrown.
            default:
                BrowserStore store = (BrowserStore) source;
                TabsUseCases tabsUseCases = (TabsUseCases) argument;
                ShareUrlFunction shareUrlFunction = (ShareUrlFunction) extra;
                return new BrowserStoreHolder.SessionTask(store, tabsUseCases, false, shareUrlFunction);
        }
    }
}

/*
 * Bundles five collaborators, four fragment suppliers and a callback dispatcher, into one holder
 * passed as a single object; every field is public and final and is set once in the constructor.
 */
package app.browser.callbacks;

import app.browser.CallbackDispatcher;

import app.browser.fragments.BrowserFragmentSessionSupplier;
import app.browser.fragments.BrowserFragmentStateSupplier;
import app.browser.fragments.BrowserFragmentViewSupplier;
import app.browser.fragments.FragmentValueSupplier;

public final class BrowserEngineDependencies {
    public final FragmentValueSupplier valueSupplier;
    public final BrowserFragmentSessionSupplier sessionSupplier;
    public final BrowserFragmentViewSupplier viewSupplier;
    public final BrowserFragmentStateSupplier stateSupplier;
    public final CallbackDispatcher callbackDispatcher;

    /**
     * Arguments are stored as given, with no null checks, so a null supplier only surfaces when a
     * reader uses it.
     */
    public BrowserEngineDependencies(
            FragmentValueSupplier valueSupplier,
            BrowserFragmentSessionSupplier sessionSupplier,
            BrowserFragmentViewSupplier viewSupplier,
            BrowserFragmentStateSupplier stateSupplier,
            CallbackDispatcher callbackDispatcher
    ) {
        this.valueSupplier = valueSupplier;
        this.sessionSupplier = sessionSupplier;
        this.viewSupplier = viewSupplier;
        this.stateSupplier = stateSupplier;
        this.callbackDispatcher = callbackDispatcher;
    }
}

/*
 * Carries thirteen collaborators, all stored as public final references fixed at construction: six
 * fragment suppliers, a second view supplier, a permission handler, a data mapper and four Kotlin
 * callbacks.
 */
package app.browser.callbacks;

import app.browser.dispatch.DataMapper;

import app.browser.fragments.BrowserFragmentActionSupplier;
import app.browser.fragments.BrowserFragmentSessionSupplier;
import app.browser.fragments.BrowserFragmentStateSupplier;
import app.browser.fragments.BrowserFragmentSupplier;
import app.browser.fragments.BrowserFragmentViewSupplier;
import app.browser.fragments.BrowserPermissionHandler;
import app.browser.fragments.FragmentValueSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BrowserViewDependencies {
    public final BrowserFragmentViewSupplier viewSupplier;
    public final BrowserFragmentStateSupplier stateSupplier;
    public final BrowserFragmentActionSupplier actionSupplier;
    public final FragmentValueSupplier valueSupplier;
    public final BrowserFragmentSupplier fragmentSupplier;
    public final BrowserFragmentSessionSupplier sessionSupplier;
    /**
     * Maps one Boolean to another; unboxing the result throws NullPointerException if the function
     * returns null and the caller reads it as a primitive.
     */
    public final Function1<Boolean, Boolean> toggleFunction;
    public final BrowserFragmentViewSupplier secondaryViewSupplier;
    /**
     * Shares its type with onIndexSelected, so only the argument position tells the two index
     * callbacks apart.
     */
    public final Function1<Integer, Unit> onIndexChanged;
    public final BrowserPermissionHandler permissionHandler;
    /**
     * Takes no argument and returns Unit, so it is invoked purely for its effect.
     */
    public final Function0<Unit> callback;
    public final Function1<Integer, Unit> onIndexSelected;
    public final DataMapper dataMapper;

    /**
     * viewSupplier and secondaryViewSupplier share a type, as do the two index callbacks, so
     * swapping either pair compiles; keep the parameter order.
     */
    public BrowserViewDependencies(BrowserFragmentViewSupplier viewSupplier, BrowserFragmentStateSupplier stateSupplier, BrowserFragmentActionSupplier actionSupplier, FragmentValueSupplier valueSupplier, BrowserFragmentSupplier fragmentSupplier, BrowserFragmentSessionSupplier sessionSupplier, Function1<Boolean, Boolean> toggleFunction, BrowserFragmentViewSupplier secondaryViewSupplier, Function1<Integer, Unit> onIndexChanged, BrowserPermissionHandler permissionHandler, Function0<Unit> callback, Function1<Integer, Unit> onIndexSelected, DataMapper dataMapper) {
        this.viewSupplier = viewSupplier;
        this.stateSupplier = stateSupplier;
        this.actionSupplier = actionSupplier;
        this.valueSupplier = valueSupplier;
        this.fragmentSupplier = fragmentSupplier;
        this.sessionSupplier = sessionSupplier;
        this.toggleFunction = toggleFunction;
        this.secondaryViewSupplier = secondaryViewSupplier;
        this.onIndexChanged = onIndexChanged;
        this.permissionHandler = permissionHandler;
        this.callback = callback;
        this.onIndexSelected = onIndexSelected;
        this.dataMapper = dataMapper;
    }
}

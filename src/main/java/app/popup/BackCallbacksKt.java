package app.popup;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.util.Unit;

import functions.Function0;

/**
 * Helpers for creating and (un)registering back callbacks on a view's OnBackInvokedDispatcher.
 */
public final class BackCallbacksKt {

    /**
     * Creates an OnBackInvokedCallback that invokes the given callback.
     * This function should only be called on devices running Tiramisu+ (API 33+).
     *
     * @param callback The callback to invoke when back is pressed
     * @return An OnBackInvokedCallback instance
     */
    public static final OnBackInvokedCallback createCallback(final Function0<Unit> callback) {
        return new BackCallbackAdapter(callback);
    }

    /**
     * Registers an OnBackInvokedCallback with the appropriate dispatcher.
     * This function should only be called on devices running Tiramisu+ (API 33+).
     *
     * @param view The view to get the dispatcher from
     * @param callback The callback to register
     */
    public static final void registerCallback(final View view, final Object callback) {
        // The callback is typed Object; anything that is not an OnBackInvokedCallback, null
        // included, is ignored without error.
        if (callback instanceof OnBackInvokedCallback) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            // If the view finds no dispatcher, registration is skipped silently and the callback
            // never fires.
            if (dispatcher != null) {
                // 1000000 is the overlay priority
                dispatcher.registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) callback);
            }
        }
    }

    /**
     * Unregisters an OnBackInvokedCallback from the appropriate dispatcher.
     * This function should only be called on devices running Tiramisu+ (API 33+).
     *
     * @param view The view to get the dispatcher from
     * @param callback The callback to unregister
     */
    public static final void unregisterCallback(final View view, final Object callback) {
        if (callback instanceof OnBackInvokedCallback) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            // The dispatcher is looked up again here, so this must run while the view still finds
            // the dispatcher it registered with; otherwise the callback stays registered.
            if (dispatcher != null) {
                dispatcher.unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
            }
        }
    }
}

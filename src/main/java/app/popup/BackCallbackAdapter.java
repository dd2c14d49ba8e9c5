/*
 * Each back event delivered to the adapter runs the wrapped function once.
 */
package app.popup;

import android.window.OnBackInvokedCallback;

import app.util.Unit;

import functions.Function0;

/**
 * Adapter class to bridge Function0<Unit> to OnBackInvokedCallback.
 */
public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final Function0<Unit> callback;

    public BackCallbackAdapter(final Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onBackInvoked() {
        Function0<Unit> callback = this.callback;
        // A null function makes the back event a no-op instead of a NullPointerException.
        if (callback != null) {
            callback.invoke();
        }
    }
}

package app.browser.fragments;

import android.webkit.SslErrorHandler;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;


/**
 * No-argument action chosen by kind; first and second are cast per kind.
 * Kind 0: the negative action of the SSL error dialog, which cancels the page load
 * (first is the SslErrorHandler, second the browser fragment that showed the dialog).
 */
public final class BrowserFragmentAction implements Function0 {
    public final Object first;
    public final int kind;
    public final Object second;

    public BrowserFragmentAction(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((SslErrorHandler) this.first).cancel();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }
}

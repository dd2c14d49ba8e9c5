package app.browser;

import android.webkit.ValueCallback;

import mozilla.components.browser.engine.system.SystemEngineView$createWebChromeClient$1;

/**
 * ValueCallback that casts the received value to String and reads a static client field, keeping
 * neither; a non-String value throws ClassCastException.
 */
public final class StringValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        // The received value is not used.
        String value = (String) obj;
        int clientValue = SystemEngineView$createWebChromeClient$1.b;
    }
}

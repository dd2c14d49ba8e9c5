package app.browser.dispatch;

import android.content.Context;


import kotlin.jvm.functions.Function0;

// Storage and factory providers — construct data-layer objects, caches, or directories.
public final class StorageProvider implements Function0 {
    /** Selects what invoke builds; the other kinds are in StorageProviderLibraryCases. */
    public final int kind;
    public final Context appContext;

    public StorageProvider(Context appContext, int kind) {
        this.kind = kind;
        this.appContext = appContext;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            // Kind 1 moved to StorageProviderLibraryCases as well (a BrowserDatabase2 DAO under a name the tree lacks).
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}

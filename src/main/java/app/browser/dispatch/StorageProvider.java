package app.browser.dispatch;

import android.content.Context;

import com.talvono.browser.oversea.data.database.BrowserDatabase2;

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
            case 1:
                // Delegates to the database's own singleton accessor.
                return BrowserDatabase2.Companion.getInstance(appContext).getDao();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}

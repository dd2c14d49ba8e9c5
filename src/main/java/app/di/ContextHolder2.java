package app.di;

import android.content.Context;

import app.browser.fragments.LazyProviderDispatcher;
import kotlin.Lazy;

/**
 * Holds a context, plus a dependencies value whose provider receives this holder.
 */
public final class ContextHolder2 {
    public final Context context;
    public final Lazy dependencies;

    public ContextHolder2(Context context) {
        this.context = context;
        this.dependencies = kotlin.LazyKt.lazy(new LazyProviderDispatcher(5, this));
    }
}

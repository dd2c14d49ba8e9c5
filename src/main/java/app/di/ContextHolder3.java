/*
 * Holds an application Context plus a lazily built value, whose initializer is given this holder
 * and runs only on the first getValue() call.
 */
package app.di;

import android.content.Context;

import app.actions.ActionTask;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;

public final class ContextHolder3 {
    public final Context context;
    public final Lazy lazyService;

    public ContextHolder3(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.lazyService = kotlin.LazyKt.lazy(new ActionTask(10, this));
    }
}

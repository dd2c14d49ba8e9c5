/*
 * Wraps one CoroutineContext, fixed at construction, so it can act as a CoroutineScope and be used
 * in try-with-resources. close() passes that same context, with a null second argument, to an
 * external helper.
 */
package app.coroutine;

import internal.Intrinsics;

import kotlin.coroutines.CoroutineContext;

import scope.CoroutineScope;

public final class CoroutineScopeHolder implements AutoCloseable, CoroutineScope {

    public final CoroutineContext coroutineContext;

    public CoroutineScopeHolder(CoroutineContext coroutineContext) {
        // A null context is rejected here, before the final field is set, so later
        // getCoroutineContext() and close() calls get the context given here.
        Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
        this.coroutineContext = coroutineContext;
    }

    @Override
    public void close() {
        kotlinx.coroutines.r_2.b(this.getCoroutineContext(), null);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}

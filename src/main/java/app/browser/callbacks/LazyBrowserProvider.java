/*
 * A Kotlin Function0 that picks its result by the int type given at construction; the switch has
 * only a default branch, so every invoke throws IllegalArgumentException.
 */
package app.browser.callbacks;

import android.content.Context;



import kotlin.jvm.functions.Function0;



public final class LazyBrowserProvider implements Function0 {
    public final int type;
    public final Context context;

    public LazyBrowserProvider(android.content.Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        android.content.Context context = this.context;
        switch (this.type) {
            // Every type's case moved to LazyBrowserProviderLibraryCases: no caller constructs this class.
            default:
                // For type 7 the message reads 'type 7'.
                throw new IllegalArgumentException("type " + type);
        }
    }
}

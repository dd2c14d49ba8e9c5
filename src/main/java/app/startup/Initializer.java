/*
 * Startup component contract: create builds its value, and dependencies lists the initializers
 * needed first.
 */
package app.startup;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}

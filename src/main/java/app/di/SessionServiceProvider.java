package app.di;

import com.talvono.browser.oversea.components.AppStore;
import kotlin.jvm.functions.Function0;

/**
 * Builds the registry's app-wide parts: index 1 the app store. Index 0 (the registry's
 * "actionHandler", which nothing reads) builds a part that is not in this tree.
 */
@SuppressWarnings("rawtypes")
public final class SessionServiceProvider implements Function0 {

    public final ServiceRegistry registry;

    public final int index;

    public SessionServiceProvider(ServiceRegistry registry, int index) {
        this.registry = registry;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 1:
                return new AppStore();
            default:
                throw new IllegalStateException("SessionServiceProvider index " + index + ": its part is not in this build");
        }
    }
}

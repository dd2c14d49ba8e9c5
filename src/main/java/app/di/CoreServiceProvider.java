/*
 * Supplies ServiceRegistry's toolbar state, thread policy runner and search engine middleware by
 * index: 0 always throws, 1 builds a runner around the registry, and any other index builds the
 * middleware.
 */
package app.di;

import app.update.ReleaseChannelHolder;
import com.talvono.browser.oversea.base.ReleaseChannel;
import com.talvono.browser.oversea.components.SearchEngineMiddleware;
import kotlin.jvm.functions.Function0;
import threading.ThreadPolicyRunner;

public final class CoreServiceProvider implements Function0 {

    @SuppressWarnings("all")
    public CoreServiceProvider(ServiceRegistry registry, int index) {
        this.index = index;
        this.registry = registry;
    }

    public final int index;

    public final ServiceRegistry registry;

    @Override
    public final Object invoke() {
        ServiceRegistry registry = this.registry;
        switch (index) {
            case 0:
                // A Kotlin lazy stays uninitialized after its initializer throws, so every read of
                // toolbarState throws again.
                throw new IllegalStateException("the registry's toolbar state is not in this build");
            case 1: {
                // the release channel is read before the runner is created
                ReleaseChannel channel = ReleaseChannelHolder.channel;
                return new ThreadPolicyRunner(registry);
            }
            default:
                return new SearchEngineMiddleware(registry.context);
        }
    }
}

/*
 * Supplies three registry services by index: 0 analytics, 1 browser settings, and any other index
 * the core holder.
 */
package app.di;

import com.talvono.browser.oversea.components.CrashReporter;
import kotlin.jvm.functions.Function0;
import app.settings2.BrowserSettings;

public final class StorageServiceProvider implements Function0 {

    @SuppressWarnings("all")
    public StorageServiceProvider(ServiceRegistry registry, int index) {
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
                return new Analytics(registry.context);
            case 1:
                return new BrowserSettings(registry.context);
            default:
                // The core holder is built with the crash reporter taken from analytics and with
                // the registry's thread policy runner, so both are forced first.
                return new CoreService(registry.context, (CrashReporter) ((Analytics) registry.analytics.getValue()).crashReporter.getValue(), registry.getThreadPolicyRunner());
        }
    }
}

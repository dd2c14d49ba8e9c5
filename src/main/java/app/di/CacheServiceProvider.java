/*
 * Builds objects for ServiceRegistry's lazy slots by index: 0 the public suffix list, 1 the
 * browser preferences, any other index the top sites holder.
 */
package app.di;

import mozilla.components.feature.top.sites.DefaultTopSitesStorage;
import kotlin.jvm.functions.Function0;
import mozilla.components.lib.publicsuffixlist.PublicSuffixList;
import app.settings2.BrowserPreferences;

public final class CacheServiceProvider implements Function0 {

    @SuppressWarnings("all")
    public CacheServiceProvider(ServiceRegistry registry, int index) {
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
                return new PublicSuffixList(registry.context);
            case 1:
                return new BrowserPreferences(registry.context);
            default:
                // This branch forces the registry's core holder and its top sites storage, so
                // asking for top sites first also builds the core services.
                return new TopSitesServiceHolder(registry.context, registry.getStore().engine(), (DefaultTopSitesStorage) registry.getStore().topSitesStorage.getValue(), registry.getStore().store(), registry.getStore().shortcutManager());
        }
    }
}

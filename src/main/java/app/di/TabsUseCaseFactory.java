/*
 * Lazy initializer for ComponentRegistry: type 0 makes TabsUseCases over the owner's store, and
 * any other type makes TopSitesUseCases over its top-sites storage, new on each invoke.
 */
package app.di;

import kotlin.jvm.functions.Function0;

import mozilla.components.feature.tabs.TabsUseCases;

public final class TabsUseCaseFactory implements Function0 {
    public final int type;
    public final ComponentRegistry owner;

    public TabsUseCaseFactory(ComponentRegistry componentRegistry, int type) {
        this.type = type;
        this.owner = componentRegistry;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new TabsUseCases(this.owner.store);
            default:
                return new mozilla.components.feature.top.sites.TopSitesUseCases(this.owner.topSitesStorage);
        }
    }
}

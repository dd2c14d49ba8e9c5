package app.di;

import mozilla.components.feature.tabs.CustomTabsUseCases;
import kotlin.jvm.functions.Function0;
import app.settings2.ClipboardManagerHolder;

/**
 * Index 0 builds ClipboardManagerHolder. Any other index builds the intent processors from the top sites
 * service's use cases.
 */
public final class TabServiceProvider implements Function0 {

    @SuppressWarnings("all")
    public TabServiceProvider(ServiceRegistry registry, int index) {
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
                return new ClipboardManagerHolder(registry.context);
            default:
                // Building the intent processors forces TopSitesServiceHolder, which in turn forces
                // CoreService.
                return new SessionFeatureArgs(registry.context, registry.getTopSitesService().tabsUseCases(), (CustomTabsUseCases) registry.getTopSitesService().customTabsUseCases.getValue(), registry.getTopSitesService().sessionUseCases(), registry.getTopSitesService().searchUseCases());
        }
    }
}

/*
 * Supplies the private-browsing notification service with the app's browser store, looked up from
 * the core components each time getStore is called.
 */
package services;

import app.actions.SecondaryActionLambda;
import app.settings.provider.SettingsProvider;
import kotlin.Lazy;
import kotlin.LazyKt;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.feature.privatemode.notification.AbstractPrivateNotificationService;

public final class PrivateBrowsingNotificationService extends AbstractPrivateNotificationService {
    /**
     * The value is created from the kind-4 lambda and this service on the first access of
     * lazyHelper, not when the service is constructed.
     */
    public final Lazy lazyHelper = LazyKt.lazy(new SecondaryActionLambda(4, this));

    /**
     * The app's one browser store, whose private tabs the notification erases.
     */
    @Override
    public BrowserStore getStore() {
        return SettingsProvider.getComponents(this).getCore().getStore();
    }
}

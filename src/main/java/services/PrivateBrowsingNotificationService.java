package services;

import app.actions.SecondaryActionLambda;
import kotlin.Lazy;
import kotlin.LazyKt;

import mozilla.components.feature.privatemode.notification.AbstractPrivateNotificationService;

public final class PrivateBrowsingNotificationService extends AbstractPrivateNotificationService {
    /**
     * The helper is built on first access to lazyHelper, not when the service is created.
     */
    public final Lazy lazyHelper = LazyKt.lazy(new SecondaryActionLambda(4, this));
}

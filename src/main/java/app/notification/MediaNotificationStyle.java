/*
 * Applies a platform media style to a notification builder. It sets the compact-view action
 * indices and the media session token only when each one has been set.
 */
package app.notification;

import app.compat.NotificationStyle;
import app.compat.NotificationBuilderWrapper;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaNotificationStyle extends NotificationStyle {
    public int[] compactActionIndices;
    public MediaSessionCompat.Token mediaSessionToken;

    @Override
    public final void apply(NotificationBuilderWrapper builder) {
        Notification.MediaStyle style = new Notification.MediaStyle();
        int[] actionsInCompactView = this.compactActionIndices;
        if (actionsInCompactView != null) {
            style.setShowActionsInCompactView(actionsInCompactView);
        }
        MediaSessionCompat.Token token = this.mediaSessionToken;
        if (token != null) {
            // The compat token's b field is cast to the platform token, so it must hold a
            // MediaSession.Token, or this throws ClassCastException.
            style.setMediaSession((MediaSession.Token) token.b);
        }
        // The style replaces whatever style the wrapped platform builder had before.
        builder.platformBuilder.setStyle(style);
    }
}

/*
 * Decides whether swipe to refresh is enabled from a context supplier, a build flag and a user
 * setting; the other suppliers and the feature wrapper are only stored.
 */
package app.browser.callbacks;

import android.content.Context;

import app.settings.provider.SettingsProvider;

import mozilla.components.support.base.feature.ViewBoundFeatureWrapper;

import app.ui.model.ReleaseChannelFlags;

import app.browser.fragments.BrowserFragmentSessionSupplier;
import app.browser.fragments.BrowserFragmentSupplier;
import app.browser.fragments.BrowserFragmentViewSupplier;

import mozilla.components.feature.session.SwipeRefreshFeature;

import app.settings2.BrowserSettings;

public final class SwipeRefreshController {
    public final BrowserFragmentSupplier fragmentSupplier;
    public final BrowserFragmentSessionSupplier sessionSupplier;
    public final BrowserFragmentViewSupplier viewSupplier;
    public final ViewBoundFeatureWrapper<SwipeRefreshFeature> swipeRefreshFeature;

    public SwipeRefreshController(BrowserFragmentSupplier fragmentSupplier, BrowserFragmentSessionSupplier sessionSupplier, BrowserFragmentViewSupplier viewSupplier, ViewBoundFeatureWrapper<SwipeRefreshFeature> swipeRefreshFeature) {
        this.fragmentSupplier = fragmentSupplier;
        this.sessionSupplier = sessionSupplier;
        this.viewSupplier = viewSupplier;
        this.swipeRefreshFeature = swipeRefreshFeature;
    }

    /**
     * Returns true only when four things hold: the supplier yields a Context,
     * ReleaseChannelFlags.debugOrSandbox is set, the swipe setting is on and z is false. For
     * example, flag on, setting on and z true gives false, and a build with the flag off gives
     * false without reading settings.
     */
    public final boolean isSwipeRefreshEnabled(boolean z) {
        Context context = (Context) fragmentSupplier.invoke();
        boolean enabled = false;
        if (context == null) {
            return false;
        }
        if (ReleaseChannelFlags.debugOrSandbox) {
            BrowserSettings settings = SettingsProvider.settings(context);
            if (settings.getSwipeToRefreshSetting() && !z) {
                enabled = true;
            }
        }
        return enabled;
    }
}

/*
 * Turns the stored site permission settings into a SitePermissionsRules value and pushes it into
 * the SitePermissionsFeature held in a view-bound wrapper. It also exposes a fragment check and a
 * permission request helper. applySitePermissions reads the settings through the service registry
 * that actionSupplier returns, and it locks the wrapper while the feature is fetched and updated.
 */
package app.browser.callbacks;

import com.talvono.browser.oversea.settings.PhoneFeature;

import mozilla.components.support.base.feature.ViewBoundFeatureWrapper;
import mozilla.components.support.base.feature.LifecycleAwareFeature;

import app.browser.fragments.ActionApplier;
import app.browser.fragments.BrowserFragmentActionSupplier;
import app.browser.fragments.BrowserFragmentSessionSupplier;
import app.browser.fragments.BrowserFragmentSupplier;
import app.browser.fragments.FragmentValueSupplier;
import app.browser.fragments.SearchEngineHandler;

import mozilla.components.feature.sitepermissions.SitePermissionsFeature;
import mozilla.components.feature.sitepermissions.SitePermissionsRules;

import app.settings2.BrowserSettings;

import autoplay.WifiAutoplayController;

public final class SitePermissionsController {
    public final BrowserFragmentActionSupplier actionSupplier;
    public final FragmentValueSupplier valueSupplier;
    /**
     * Doubles as the lock in applySitePermissions; only code synchronizing on this same wrapper is
     * excluded while the rules are applied.
     */
    public final ViewBoundFeatureWrapper<SitePermissionsFeature> sitePermissionsFeature;
    public final ViewBoundFeatureWrapper<WifiAutoplayController> sitePermissionWifiIntegration;
    public final BrowserFragmentSupplier fragmentSupplier;
    public final BrowserFragmentSessionSupplier sessionSupplier;
    public final SearchEngineHandler searchEngineHandler;
    public final ActionApplier actionApplier;

    public SitePermissionsController(BrowserFragmentActionSupplier actionSupplier, FragmentValueSupplier valueSupplier, ViewBoundFeatureWrapper<SitePermissionsFeature> sitePermissionsFeature, ViewBoundFeatureWrapper<WifiAutoplayController> sitePermissionWifiIntegration, BrowserFragmentSupplier fragmentSupplier, BrowserFragmentSessionSupplier sessionSupplier, SearchEngineHandler searchEngineHandler, ActionApplier actionApplier) {
        this.actionSupplier = actionSupplier;
        this.valueSupplier = valueSupplier;
        this.sitePermissionsFeature = sitePermissionsFeature;
        this.sitePermissionWifiIntegration = sitePermissionWifiIntegration;
        this.fragmentSupplier = fragmentSupplier;
        this.sessionSupplier = sessionSupplier;
        this.searchEngineHandler = searchEngineHandler;
        this.actionApplier = actionApplier;
    }

    public final void applySitePermissions() {
        // The supplier's result is cast to app.di.ServiceRegistry; null means no registry and the
        // method does nothing, while any other type throws ClassCastException.
        app.di.ServiceRegistry components = (app.di.ServiceRegistry) actionSupplier.invoke();
        BrowserSettings settings = components != null ? components.getSettings() : null;
        if (settings != null) {
            // Each lookup names a PhoneFeature and a default action: every ordinary permission
            // defaults to ASK_TO_ALLOW, audible autoplay to BLOCKED and inaudible autoplay to
            // ALLOWED.
            SitePermissionsRules.Action action = settings.getPermissionAction(PhoneFeature.NOTIFICATION, SitePermissionsRules.Action.ASK_TO_ALLOW);
            SitePermissionsRules.Action action2 = settings.getPermissionAction(PhoneFeature.MICROPHONE, SitePermissionsRules.Action.ASK_TO_ALLOW);
            SitePermissionsRules.Action action3 = settings.getPermissionAction(PhoneFeature.LOCATION, SitePermissionsRules.Action.ASK_TO_ALLOW);
            SitePermissionsRules.Action action4 = settings.getPermissionAction(PhoneFeature.CAMERA, SitePermissionsRules.Action.ASK_TO_ALLOW);
            SitePermissionsRules.AutoplayAction autoplayAction = settings.getAutoplayAction(PhoneFeature.AUTOPLAY_AUDIBLE, SitePermissionsRules.AutoplayAction.BLOCKED);
            SitePermissionsRules.AutoplayAction autoplayAction2 = settings.getAutoplayAction(PhoneFeature.AUTOPLAY_INAUDIBLE, SitePermissionsRules.AutoplayAction.ALLOWED);
            SitePermissionsRules.Action action5 = settings.getPermissionAction(PhoneFeature.PERSISTENT_STORAGE, SitePermissionsRules.Action.ASK_TO_ALLOW);
            SitePermissionsRules.Action action6 = settings.getPermissionAction(PhoneFeature.CROSS_ORIGIN_STORAGE_ACCESS, SitePermissionsRules.Action.ASK_TO_ALLOW);
            SitePermissionsRules.Action action7 = settings.getPermissionAction(PhoneFeature.MEDIA_KEY_SYSTEM_ACCESS, SitePermissionsRules.Action.ASK_TO_ALLOW);
            // Arguments are positional and differ from the reading order: camera, location,
            // notification, microphone, audible and inaudible autoplay, persistent storage, media
            // key system access, then cross-origin storage access. A new permission must go in its
            // matching slot.
            SitePermissionsRules sitePermissionsRules = new SitePermissionsRules(action4, action3, action, action2, autoplayAction, autoplayAction2, action5, action7, action6);
            // Holding the wrapper's monitor keeps the get and the set together against other
            // blocks locked on it; if the wrapper holds no feature yet, the new rules are simply
            // dropped.
            synchronized (sitePermissionsFeature) {
                LifecycleAwareFeature item = sitePermissionsFeature.get();
                if (item != null) {
                    ((SitePermissionsFeature) item).setSitePermissionsRules(sitePermissionsRules);
                }
            }
        }
    }

    /** Called with the ids of the Android permissions a site permission needs (MultiLambda kind 0). */
    public final MultiLambda onPermissionsRequested = new MultiLambda(0, this);

    /** True while the fragment is added and has its context and view (valueSupplier). */
    public final boolean isGranted() {
        // Unboxing throws NullPointerException if the supplier returns null instead of a Boolean.
        return ((Boolean) valueSupplier.invoke()).booleanValue();
    }

    /** Asks the fragment for the Android permissions (actionApplier, which requests them). */
    public final void permissionHandler(String[] permissions) {
        // Arrays.asList gives a fixed-size list backed by the array, so the array is passed
        // without copying; the second argument is always Boolean.TRUE.
        actionApplier.invoke(java.util.Arrays.asList(permissions), Boolean.TRUE);
    }
}

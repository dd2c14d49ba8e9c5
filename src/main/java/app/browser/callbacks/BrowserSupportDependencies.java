/*
 * Holds four fragment suppliers and a permission handler as public final fields, exposing the
 * handler under two field names.
 */
package app.browser.callbacks;

import app.browser.fragments.BrowserFragmentSessionSupplier;
import app.browser.fragments.BrowserFragmentSupplier;
import app.browser.fragments.BrowserFragmentViewSupplier;
import app.browser.fragments.BrowserPermissionHandler;
import app.browser.fragments.FragmentValueSupplier;

public final class BrowserSupportDependencies {
    public final FragmentValueSupplier valueSupplier;
    public final BrowserFragmentSupplier fragmentSupplier;
    public final BrowserFragmentSessionSupplier sessionSupplier;
    public final BrowserFragmentViewSupplier viewSupplier;
    public final BrowserPermissionHandler permissionHandler;
    /** The permission handler under the name the prompt dispatcher calls it by: asks for the permissions it is given. */
    public final BrowserPermissionHandler requestPermissions;

    /**
     * Five arguments fill six fields: requestPermissions is not a parameter but is copied from
     * permissionHandler.
     */
    public BrowserSupportDependencies(FragmentValueSupplier valueSupplier, BrowserFragmentSupplier fragmentSupplier, BrowserFragmentSessionSupplier sessionSupplier, BrowserFragmentViewSupplier viewSupplier, BrowserPermissionHandler permissionHandler) {
        this.valueSupplier = valueSupplier;
        this.fragmentSupplier = fragmentSupplier;
        this.sessionSupplier = sessionSupplier;
        this.viewSupplier = viewSupplier;
        this.permissionHandler = permissionHandler;
        // Both fields point at the one handler instance, so any state it keeps is shared and the
        // two can never differ.
        this.requestPermissions = permissionHandler;
    }
}

/*
 * Process-wide holder of a Browsers value, null until assigned.
 */
package app.settings2;

import mozilla.components.support.utils.Browsers;

public final class BrowsersHolder {

    public static final BrowsersHolder INSTANCE = new BrowsersHolder();

    public static Browsers browsers;
}

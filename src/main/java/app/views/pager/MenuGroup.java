/*
 * BrowserMenuBuilder subclass whose three-argument constructor forwards positions, items and the
 * trailing-items flag unchanged to its superclass.
 */
package app.views.pager;

import mozilla.components.browser.menu.BrowserMenuBuilder;

import java.util.List;
import java.util.Map;

public final class MenuGroup extends BrowserMenuBuilder {
    public MenuGroup() {
        super(null);
        throw null;
    }

    public MenuGroup(List positions, Map items, boolean hasTrailingItems) {
        super(positions, items, hasTrailingItems);
    }
}

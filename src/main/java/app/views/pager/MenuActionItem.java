/*
 * Menu entry with a label, icon and click action. It keeps its own copies of these values for
 * MenuAdapter to bind, and passes -1 to the superclass for two further parameters.
 */
package app.views.pager;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MenuActionItem extends mozilla.components.browser.menu.item.BrowserMenuImageText {
    public final String label;
    public final int iconRes;
    public final boolean checkable;
    public final Function0<Unit> onClick;

    public MenuActionItem(String label, int iconRes, boolean checkable, Function0 onClick) {
        super(label, iconRes, -1, -1, onClick);
        this.label = label;
        this.iconRes = iconRes;
        this.checkable = checkable;
        this.onClick = onClick;
    }
}

/*
 * Two-state menu entry with on and off labels and icons, a checked-state supplier, and click and
 * long-click actions. The superclass receives only the on label and icon, while MenuAdapter picks
 * the on or off pair from isChecked each time a row is bound.
 */
package app.views.pager;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MenuToggleItem extends mozilla.components.browser.menu.item.BrowserMenuImageText {
    public final String labelOn;
    public final String labelOff;
    public final int iconOn;
    public final int iconOff;
    public final boolean checkable;
    public final Function0<Boolean> isChecked;
    public final Function0<Unit> onClick;
    public final Function0<Unit> onLongClick;

    public MenuToggleItem(String labelOn, String labelOff, int iconOn, int iconOff, boolean checkable, Function0 isChecked, Function0 onClick, Function0 onLongClick) {
        super(labelOn, iconOn, -1, -1, onClick);
        this.labelOn = labelOn;
        this.labelOff = labelOff;
        this.iconOn = iconOn;
        this.iconOff = iconOff;
        this.checkable = checkable;
        this.isChecked = isChecked;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }
}

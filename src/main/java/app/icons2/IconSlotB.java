/*
 * Process-wide static slot for one vector icon; it stays null until assigned.
 */
package app.icons2;

import app.vector.VectorIcon;

public final class IconSlotB {
    public static VectorIcon cachedIcon;
}

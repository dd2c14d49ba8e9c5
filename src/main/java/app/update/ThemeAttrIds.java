package app.update;

/** Theme attribute resource ids. */
public final class ThemeAttrIds {
    /**
     * If passed to obtainStyledAttributes, values come back by position, so keep this order.
     */
    public static final int[] attrs = new int[] { 2130969006, 2130969237 };
}

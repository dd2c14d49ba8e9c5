/*
 * Holds constant int arrays of attribute identifiers. Each array's order sets the index of its
 * entries. sizeAttrs and quadAttrs have identical contents. fullAttrs repeats those four values
 * and adds a fifth. pairAttrs holds the first and third of them. emptyAttrs has no entries. The
 * fields are public, final and static, but the array contents can still be written by any caller.
 */
package app.nav;

public final class StyleableIds {
    public static final int[] singleAttr = new int[]{2130970041};

    public static final int[] emptyAttrs = new int[]{};
    public static final int[] textAttrs = new int[]{
            16843233,
            16843241,
            2130969624
    };
    public static final int[] sizeAttrs = new int[]{
            16843233,
            16843240,
            16843241,
            16843245
    };
    public static final int[] pairAttrs = new int[]{
            16843233,
            16843241
    };
    public static final int[] singleNoAttr = new int[]{16843233};

    public static final int[] fullAttrs = new int[]{
            16843233,
            16843240,
            16843241,
            16843245,
            2130969263
    };
    public static final int[] quadAttrs = new int[]{
            16843233,
            16843240,
            16843241,
            16843245
    };
    public static final int[] colorAttrs = new int[]{
            2130968653,
            2130969590,
            2130969655,
            2130969774,
            2130970040,
            2130970145
    };
    public static final int[] gridAttrs = new int[]{
            2130969990,
            2130969994,
            2130969998,
            2130970000
    };
}

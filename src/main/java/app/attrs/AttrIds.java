/*
 * Holds eleven public static int arrays of attribute ids as fixed groups, with no methods or
 * logic. Several groups overlap: pressed_attrs and selected_attrs are identical, and 16842994
 * appears in both textAttrs and scrollAttrs.
 */
package app.attrs;

public final class AttrIds {
    /**
     * Every array lists its ids in ascending numeric order; keep that order when adding ids.
     */
    public static final int[] indicatorAttrs = {16843247, 16843248, 16843249, 2130969016, 2130969873, 2130969874};
    public static final int[] progressAttrs = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969009,
            2130969010, 2130969011, 2130969015, 2130969559, 2130969623};
    public static final int[] tintAttrs = {2130970113};
    /**
     * Holds the four ids of borderAttrs plus the single id of tintAttrs.
     */
    public static final int[] paddingAttrs = {16842930, 16843256, 2130969073, 2130969074, 2130970113};
    public static final int[] borderAttrs = {16842930, 16843256, 2130969073, 2130969074};
    public static final int[] textAttrs = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240,
            16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968632,
            2130968634, 2130968998, 2130969004, 2130969058, 2130969060, 2130969182, 2130969222, 2130969230, 2130969263,
            2130969294, 2130969310, 2130969576, 2130969606, 2130969714, 2130969732, 2130969753, 2130969872, 2130970045,
            2130970131};
    public static final int[] gravityAttrs = {16843239, 2130969254, 2130969577};
    public static final int[] marginAttrs = {16843039, 16843040, 2130969466, 2130969471};
    public static final int[] scrollAttrs = {16842994, 16843062, 2130968627, 2130969479, 2130969710, 2130969741,
            2130970108};
    /**
     * pressed_attrs and selected_attrs hold the same ten ids, including every id of
     * indicatorAttrs.
     */
    public static final int[] pressed_attrs = {16843247, 16843248, 16843249, 16843627, 16843628, 2130969016,
            2130969873, 2130969874, 2130969888, 2130969889};
    public static final int[] selected_attrs = {16843247, 16843248, 16843249, 16843627, 16843628, 2130969016,
            2130969873, 2130969874, 2130969888, 2130969889};
}

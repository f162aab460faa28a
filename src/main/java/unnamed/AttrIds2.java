/*
 * Holds fixed int arrays, each public static final, for styled-attribute lookups; ICON_ATTRS and
 * TEXT_ATTRS hold the same single value, and SIZE_ATTRS and COLOR_ATTRS both repeat the last
 * element of SPAN_ATTRS.
 */
package unnamed;

/**
 * Attribute id arrays for obtaining styled attributes.
 */
public abstract class AttrIds2 {
    
    /**
     * final fixes only the array references; the elements stay writable and are shared by every
     * reader.
     */
    public static final int SPAN_ATTRS[] = new int[] {
            16842754,
            16843087,
            2130969671,
            2130969952,
            2130970127
    };
    public static final int[] ICON_ATTRS = new int[] { 2130968727 };
    public static final int[] TEXT_ATTRS = new int[] { 2130968727 };
    public static final int[] PAIR_ATTRS = new int[] { 2130969264, 2130969265 };
    public static final int[] CUSTOM_ATTRS=new int[] { 2130968944, 2130969766 };
    public static final int[] TINT_ATTRS = new int[] { 2130969661 };
    public static final int[] SIZE_ATTRS = new int[] { 2130970127 };
    public static final int[] ALPHA_ATTRS = new int[] { 2130970082 };
    public static final int[] COLOR_ATTRS = new int[] { 2130970127 };
}

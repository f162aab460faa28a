/*
 * Three theme attribute resource ids kept together as one array.
 */
package unnamed;

public abstract class ThemeAttributeIds {

    public static final int[] themeAttrs = {2130969944, 2130969945, 2130969946};
}

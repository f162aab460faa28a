/*
 * Six theme attribute resource ids, kept in a fixed order for lookup by position.
 */
package unnamed;

import de.bravitro.droid.R;

public abstract class ThemeAttrs {
  public static final int[] attributes = {
    R.attr.themeAttrs_init, 
    R.attr.themeAttrs_init2, 
    R.attr.themeAttrs_init3, 
    R.attr.themeAttrs_init4, 
    R.attr.themeAttrs_init5, 
    R.attr.themeAttrs_init6};
}

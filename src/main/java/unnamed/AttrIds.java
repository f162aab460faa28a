/*
 * Holds a shared array of the two theme attribute ids for the multi-choice and single-choice
 * button styles.
 */
package unnamed;

import de.bravitro.droid.R;

public abstract class AttrIds {
    public static final int[] ids = {R.attr.multiChoiceButtonStyle, R.attr.singleChoiceButtonStyle};
}

/*
 * Single-method test that decides whether a given Android View matches.
 */
package unnamed;

import android.view.View;

public interface ViewPredicate {
    boolean test(View view);
}

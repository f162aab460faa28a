/*
 * Wraps a single fragment reference, set once at construction and never changed.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Handle to a fragment.
 */
public final class FragmentHolder2 {

    public final Fragment fragment;

    /** Constructor. */
    public FragmentHolder2(Fragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Unchecked exception that carries the Fragment it concerns along with its message.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class StrictModeViolation extends RuntimeException {
    public final Fragment fragment;

    public StrictModeViolation(final Fragment fragment, final String message) {
        super(message);
        this.fragment = fragment;
    }
}

/*
 * Reports strict-mode violations for fragments. reportReusedFragment builds a violation naming the
 * fragment and its previous ID, logs it, and then walks the chain of fragments linked through B.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * Holder for strict-mode policies on {@link Fragment} operations.
 */
public abstract class FragmentStrictMode {

    public static final StrictModeDefault DEFAULT_POLICY = StrictModeDefault.INSTANCE;

    public static StrictModeDefault checkFragmentHierarchy(
        Fragment fragment) {
        // Follows B until it is null, calling l on each fragment for which p holds. The result is
        // DEFAULT_POLICY whatever was found.
        while (fragment != null) {
            if (fragment.p()) {
                fragment.l();
            }
            fragment = fragment.B;
        }
        return DEFAULT_POLICY;
    }

    public static void logViolation(StrictModeViolation violation) {
        if (FragmentManagerDebug.isLoggingEnabled(3)) {
            // The violation is passed as the throwable, so its stack trace is logged too.
            Log.d("FragmentManager",
                  "StrictMode violation in ".concat(violation.fragment.getClass().getName()),
                  violation);
        }
    }

    public static final void reportReusedFragment(
        Fragment fragment,
        String str2) {
        logViolation(
            new StrictModeViolation(
                fragment,
                "Attempting to reuse fragment " +
                fragment +
                " with previous ID " +
                str2));
        checkFragmentHierarchy(fragment);
    }

}

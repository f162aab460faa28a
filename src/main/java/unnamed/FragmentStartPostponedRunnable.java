package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Fragment's postponed-start runnable: it starts the postponed enter transition when the fragment
 * still has its animation info. Its body stood in TaskRunner4 as kind 13, where the compiler had merged it; nothing in
 * the app calls it. It works on Fragment's internal (obfuscated) members, so this file stays out
 * of the build (README).
 */
public final class FragmentStartPostponedRunnable implements Runnable {

    public final Object target;

    public FragmentStartPostponedRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                Fragment fragment = (Fragment) this.target;
                if (fragment.O != null) {
                    fragment.g();
                }
                return;
    }
}

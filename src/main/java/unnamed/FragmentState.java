/*
 * A plain record of a fragment's index, animation resources, retain flag and lifecycle states. The
 * two-argument constructor leaves retainInstance false and the three-argument one sets it true.
 * Both set the current and max state to RESUMED, while the empty constructor leaves every field at
 * its default.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentState {
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public int index;
    public Fragment fragment;
    public boolean retainInstance;
    public LifecycleState currentState;
    public LifecycleState maxState;

    public FragmentState(int index, Fragment fragment) {
        this.index = index;
        this.fragment = fragment;
        this.retainInstance = false;
        this.maxState = this.currentState = LifecycleState.RESUMED;
    }

    public FragmentState(int index, Fragment fragment, int variant) {
        this.index = index;
        this.fragment = fragment;
        this.retainInstance = true;
        this.maxState = this.currentState = LifecycleState.RESUMED;
    }

    public FragmentState() {
    }
}

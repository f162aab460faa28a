package unnamed;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * StaggeredGridLayoutManager's check-for-gaps runnable. Its body stood in TaskRunner4 as kind 25, where the compiler had
 * merged it; nothing in the app calls it. It calls the layout manager's internal (obfuscated)
 * method, so this file stays out of the build (README).
 */
public final class CheckForGapsRunnable implements Runnable {

    public final Object target;

    public CheckForGapsRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                ((StaggeredGridLayoutManager) this.target).E0();
                return;
    }
}

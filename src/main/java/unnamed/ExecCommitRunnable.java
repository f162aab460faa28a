package unnamed;


/**
 * FragmentManager's commit runnable: it runs the pending fragment transactions. Its body stood in TaskRunner4 as kind 14,
 * where the compiler had merged it; nothing in the app calls it. The fragment manager class is the
 * library's own internal, so this file stays out of the build (README).
 */
public final class ExecCommitRunnable implements Runnable {

    public final Object target;

    public ExecCommitRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                ((FragmentManagerDebug) this.target).executePendingActions(true);
                return;
    }
}

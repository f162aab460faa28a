package unnamed;

/**
 * Mode 21 ticks a screen of the running set list; any other mode posts a dismiss handler to the
 * UI thread of the follower's activity.
 */
public final class DelayedRunnable2 implements Runnable {
  public final int mode;
  public final SetListFollower owner;
  public final SetListHost receiver;

  @Override
  public final void run() {
    if (mode == 21) {
      receiver.updateTitle();
      return;
    }
    SetListFollower follower = this.owner;
    SetListDismissHandler handler = new SetListDismissHandler(follower, 0);
    BaseActivity activity = follower.handle;
    // Skips the call when the activity is gone, avoiding a post to a finished screen.
    if (activity != null)
    ActivityHelper.runOnUiThreadSafely(activity, handler);
  }

  public DelayedRunnable2(SetListFollower owner, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.receiver = null;
  }

  public DelayedRunnable2(int mode, SetListHost receiver) {
    this.mode = mode;
    this.owner = null;
    this.receiver = receiver;
  }
}

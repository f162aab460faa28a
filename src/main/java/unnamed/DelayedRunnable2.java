package unnamed;

/**
 * Posts a dismiss handler to the UI thread of the owner's activity; mode is stored but not read
 * here.
 */
public final class DelayedRunnable2 implements Runnable {
  public final int mode;
  public final SetListFollower owner;

  @Override
  public final void run() {
    SetListFollower follower = this.owner;
    SetListDismissHandler handler = new SetListDismissHandler(follower, 0);
    BaseActivity activity = (BaseActivity) follower.handle;
    // Skips the call when the activity is gone, avoiding a post to a finished screen.
    if (activity != null)
    ActivityHelper.runOnUiThreadSafely(activity, handler);
  }

  public DelayedRunnable2(SetListFollower owner, int mode) {
    this.mode = mode;
    this.owner = owner;
    
  }
}

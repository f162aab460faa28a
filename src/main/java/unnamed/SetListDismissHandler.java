package unnamed;

import de.bravitro.droid.setlist.link.SetListFollowerActivity;

/**
 * Runs on the follower's screen after the leader ended something: kind 0 (the session was
 * disconnected) shows the screen's new state, kind 1 (the set list stopped) closes the entry the
 * follower had opened for the set list, leaving the follower screen itself open.
 */
public final class SetListDismissHandler implements Runnable {

    public final SetListFollower follower;

    public final int kind;

    public SetListDismissHandler(SetListFollower follower, int kind) {
        this.follower = follower;
        this.kind = kind;
    }

    @Override
    public void run() {
        BaseActivity activity = follower.handle;
        if (activity == null) {
            return;
        }
        if (kind == 1) {
            if (!(activity instanceof SetListFollowerActivity)) {
                activity.finish();
            }
        } else {
            activity.updateUI();
        }
    }
}

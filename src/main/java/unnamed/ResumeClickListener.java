package unnamed;

import android.view.View;

/**
 * The "start anew" answer when a stored live session could be resumed (kind 1): a fresh session id
 * and token are drawn, the session goes live with no page sent yet, and the caller's action runs.
 */
public final class ResumeClickListener implements View.OnClickListener {

    public final Runnable action;

    public final int kind;

    public ResumeClickListener(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SongLiveController.sessionId = MessageHelper.generateSessionId();
        SongLiveController.sessionToken = MessageHelper.generateSessionId();
        SongLiveController.live = true;
        SongLiveController.lastHtml = null;
        action.run();
    }
}

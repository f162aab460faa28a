/*
 * Click listener bound to a SongLiveController and an action code. Code 0 ends the live session
 * for the controller's activity and refreshes that activity's UI. Every other code shows the live
 * URL.
 */
package unnamed;

import android.view.View;

import de.bravitro.droid.song.SongActivity;

public final class SongActionClickListener implements View.OnClickListener {
    public final int action;
    public final SongLiveController handler;

    public SongActionClickListener(SongLiveController songLiveController, int action) {
        this.action = action;
        this.handler = songLiveController;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        SongLiveController songLiveController = this.handler;
        // Any value other than 0 falls through to showing the live URL, not just a single second
        // code.
        switch (action) {
            case 0:
                SongActivity songActivity = songLiveController.activity;
                SongLiveController.endSession(songActivity);
                songActivity.updateUI();
                return;
            default:
                SongLiveController.showLiveUrl(songLiveController.activity);
                return;
        }
    }
}

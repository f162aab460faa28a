/*
 * Routes clicks on a song's online-editing controls according to kind: 0 closes the song on the
 * server and refreshes the screen, 1 opens the share dialog, and any other value shows the
 * seekNoteUntuned string as a message.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;

import de.bravitro.droid.song.SongActivity;

public final class SongClickListener implements View.OnClickListener {
    public final int kind;
    public final SongEditOnlineController host;

    public SongClickListener(SongEditOnlineController controller, int i) {
        this.kind = i;
        this.host = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SongActivity songActivity = host.activity;
                SongEditOnlineController.closeOnServer(songActivity);
                // updateUI runs after closeOnServer returns, so the screen reflects the state that
                // closing left behind.
                songActivity.updateUI();
                return;
            case 1:
                SongEditOnlineController.showShareDialog(host.activity);
                return;
            default:
                AppNavigator navigator = App.dialogs;
                SongActivity activity = host.activity;
                String string = activity.getString(R.string.seekNoteUntuned);
                // getClass throws NullPointerException if App.dialogs is unset, before the static
                // showMessage call, which does not use the instance.
                navigator.getClass();
                AppNavigator.showMessage(activity, string);
                return;
        }
    }
}

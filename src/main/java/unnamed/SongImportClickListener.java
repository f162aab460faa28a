/*
 * Handles clicks for the online song-import screen, with the action set by kind. Kind 0 ends the
 * import session and refreshes the activity, kind 1 restores the session, and any other kind shows
 * an info message about importing a downloaded file.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;

import de.bravitro.droid.song.import_.SongImportActivity;

public final class SongImportClickListener implements View.OnClickListener {

    public final int kind;
    public final SongImportOnlineController owner;

    public SongImportClickListener(final SongImportOnlineController b, final int i) {
        kind = i;
        owner = b;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                final SongImportActivity songImportActivity = owner.activity;
                // The UI refresh follows finishSession so that it shows the state after the
                // session has ended.
                SongImportOnlineController.finishSession(songImportActivity);
                songImportActivity.updateUI();
                return;
            case 1:
                owner.restoreSession();
                return;
            default:
                App.dialogs.showMessage(owner.activity, owner.activity.getString(R.string.import_downloaded_file_info));
        }
    }
}

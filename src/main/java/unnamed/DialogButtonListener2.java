/*
 * Click handler for the progress setting dialog's buttons, whose behaviour is chosen by the action
 * code given at construction.
 */
package unnamed;

import android.view.View;

/**
 * Click listener for the buttons of the progress setting dialog.
 */
public final class DialogButtonListener2 implements View.OnClickListener {

    public final int action;

    public final ProgressSettingDialog dialog;

    public DialogButtonListener2(ProgressSettingDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                SongbookSettings songbook = SettingsRegistry.getSongbook();
                int p = dialog.maxValue;
                // The dialog's maxValue is clamped into 0..20 before it is stored, so 25 becomes
                // 20 and -3 becomes 0.
                songbook.textPadding = Math.min(Math.max(p, 0), 20);

                // Listeners are notified before the dialog closes and the song view is refreshed.
                songbook.notifyChanged(null);
                dialog.dismiss();

                dialog.songActivity.refreshView();

                break;

            default:
                // Any action other than 0 resets the seek bar to 0 and leaves the dialog open.
                dialog.seekBar.setProgress(0);
                dialog.seekBar.update();
                break;
        }

    }

}

/*
 * Checkable item base that holds a target object. setChecked stores the state and refreshes the
 * SongActivity's bottom bar and UI, while setChecked2 only stores it.
 */
package unnamed;

import android.content.Context;

import de.bravitro.droid.song.SongActivity;

public abstract class SongToggleAction extends CheckableItem {
    public Object target;

    public SongToggleAction(ActionArgs actionArgs) {
        this.target = actionArgs;
    }

    public SongToggleAction() {
    }

    public SongToggleAction(SongActivity songActivity, boolean checked) {
        this.target = songActivity;
        this.checked = checked;
    }

    public void setChecked2(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // setChecked requires the target to be a SongActivity; a target built from ActionArgs, or
        // no target at all, fails at this cast or dereference.
        SongActivity songActivity = (SongActivity) this.target;
        songActivity.songBottomBar.updateButtons();
        songActivity.updateUI();
    }

    /**
     * Does nothing while checked. Otherwise it shows the string resource i as a message, using the
     * activity held in App.dialogs.
     */
    public void showDisabledMessage(MessageType messageType, int i) {
        if (this.checked) {
            return;
        }
        Context context = App.dialogs.activity;
        DialogUtil.show(context, context.getString(i), false, messageType);
    }
}

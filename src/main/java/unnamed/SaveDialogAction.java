package unnamed;

import android.view.View;

import de.bravitro.droid.chord.GripExplorerActivity;

/**
 * The buttons of the grip explorer's save prompt: action 0 applies every changed grip option and
 * closes, any other action closes without applying.
 */
public final class SaveDialogAction implements View.OnClickListener {

    public final GripExplorerActivity activity;
    public final int action;

    public SaveDialogAction(GripExplorerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            for (BaseSettingView bsv : activity.gripViews.values()) {
                bsv.applySetting();
            }
        }
        activity.finishSelf();
    }
}

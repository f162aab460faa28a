package unnamed;

import android.view.View;

import de.bravitro.droid.setlist.SetListActivity;

/**
 * Confirm button of a question about one set-list position: kind 2 removes the entry there.
 */
public final class PositionAction implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final SetListActivity activity;

    public PositionAction(int position, int kind, SetListActivity activity) {
        this.position = position;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            activity.removeEntry(position);
        } else {
            App.logger.warn("PositionAction: no action for kind " + kind);
        }
    }
}

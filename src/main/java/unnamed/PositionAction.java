package unnamed;

import android.view.View;

import de.bravitro.droid.setlist.SetListActivity;

/**
 * Confirm button of the question whether to remove the set-list entry at a position (kind 2).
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
        activity.removeEntry(position);
    }
}

package unnamed;

import android.view.View;
import android.widget.AdapterView;

import de.bravitro.droid.setlist.SetListActivity;

/**
 * Single clicks on a list row: kind 10 selects the set-list entry of the row (a second click on
 * it goes through the double-tap listener).
 */
public final class ListActionHandler implements AdapterView.OnItemClickListener {

    public final int kind;

    public final SetListActivity activity;

    public ListActionHandler(int kind, SetListActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectPosition(position);
    }
}

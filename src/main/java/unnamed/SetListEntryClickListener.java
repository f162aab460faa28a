/*
 * Handles clicks on a set list entry: id 0 opens the entry, and any other id removes it and
 * selects the position it held.
 */
package unnamed;

import android.view.View;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.bravitro.droid.setlist.SetListActivity;

public final class SetListEntryClickListener implements View.OnClickListener {

    public final int id;
    public final SetListActivity activity;
    public final SetListEntry entry;

    public SetListEntryClickListener(SetListActivity activity, SetListEntry entry, int id) {
        this.id = id;
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.activity.openEntry(this.entry);
                return;
            default:
                // The entry's index is looked up again at click time because removals can shift
                // positions. If the entry is no longer in the list, nothing happens.
                int entryIndex = CollectionUtil.indexOf(this.activity.setList.getEntries(), this.entry);
                if (entryIndex >= 0) {
                    this.activity.removeEntry(entryIndex);
                    this.activity.selectPosition(entryIndex);
                    return;
                }
                return;
        }
    }
}

package unnamed;

import de.bravitro.droid.setlist.SetListActivity;

/**
 * Gives settings items access to the set-list editor whose set list they edit.
 */
public final class SetListHolder {

    public final SetListActivity activity;

    public SetListHolder(SetListActivity activity) {
        this.activity = activity;
    }
}

/*
 * Reports whether a set list action is enabled by checking one of two conditions on the owning
 * activity, chosen by kind.
 */
package unnamed;

import android.widget.BaseAdapter;

import de.bravitro.droid.setlist.SetListActivity;

public final class SetListActionState extends DataSourceBase {

    public final SetListActivity activity;

    /**
     * Selects which state is checked
     */
    public final int kind;

    public SetListActionState(SetListActivity activity, final int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean isEnabled() {
        SetListActivity activity = this.activity;
        // Kind 0 needs an adapter with at least one item, so a null adapter counts as disabled;
        // every other kind depends on whether the set list has an entry note.
        switch (kind) {
            case 0:
                int previous = SetListActivity.DEFAULT_SELECTION;
                BaseAdapter adapter = activity.adapter;
                return adapter != null && !adapter.isEmpty();
            default:
                return activity.setList.hasEntryNote();
        }
    }
}

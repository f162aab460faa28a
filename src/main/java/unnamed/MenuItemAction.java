/*
 * Ties the set-list bar toggles to their state by kind: kind 1 is the reorder flag, kind 2 the
 * search flag, and any other kind the set list's saved auto-play setting. Kinds 1 and 2 change the
 * screen only when the requested state differs from the current one.
 */
package unnamed;

import de.bravitro.droid.setlist.SetListActivity;

/**
 * The toggle buttons of the set-list bars; kind 0 plays the entries one after the other
 * (auto play), 1 switches reordering, 2 the search bar.
 */
public final class MenuItemAction implements CheckableModel {

    public final SetListActivity activity;

    public final int kind;

    public MenuItemAction(SetListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean isChecked() {
        switch (kind) {
            case 1:
                return activity.reorderMode;
            case 2:
                return activity.searchMode;
            default:
                return AppModels.getSetList().autoPlay;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        switch (kind) {
            case 1:
                // toggleReorderMode takes no value, so it is called only on a real change, or it
                // would flip the mode the wrong way.
                if (checked != activity.reorderMode) {
                    activity.toggleReorderMode();
                }
                break;
            case 2:
                if (checked != activity.searchMode) {
                    activity.setSearchMode(checked);
                }
                break;
            default:
                // Auto play is saved right away, then the screen is updated.
                SetListState settings = AppModels.getSetList();
                settings.autoPlay = checked;
                settings.saveSettings();
                activity.updateUI();
                break;
        }
    }
}

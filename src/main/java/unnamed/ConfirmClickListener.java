package unnamed;

import android.view.View;

import de.bravitro.droid.store.maintenance.MaintenanceActivity;

/**
 * The buttons of the maintenance screen's question whether to discard its unsaved changes on
 * back: kind 0 discards them and leaves the screen, kind 1 stays with the changes kept (the dialog
 * closes itself).
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final MaintenanceActivity activity;
    public final int kind;

    public ConfirmClickListener(final MaintenanceActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(final View view) {
        if (kind == 0) {
            activity.finish();
        }
    }
}

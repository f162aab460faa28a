/*
 * Shows a confirmation dialog on the maintenance screen whose text and follow-up depend on type.
 * Types 0 and 1 are backups; type 2 and any other value are restores. Types 0 and 2 name the
 * maintenance target and run a ConfirmAction when confirmed. Type 1 and the default name chords
 * and run a DetachedConfirmAction. Each follow-up gets the same holder and its own code.
 */
package unnamed;

import de.bravitro.droid.R;

import de.bravitro.droid.store.maintenance.MaintenanceActivity;

public final class MaintenanceDialogTask  implements Runnable
 {
   
  public final int type; 
  public final DrawableCache holder;

  public MaintenanceDialogTask(int type, DrawableCache holder) {
	this.type = type;
	this.holder = holder;
}

@Override
public final void run() {
	final MaintenanceActivity activity;
	String msg;
	switch (type) {
	case 0:
		// holder.first must be the MaintenanceActivity, or the cast fails.
		activity = (MaintenanceActivity) holder.first;
		msg = activity.getString(R.string.action_backup,
				activity.getString(R.string.maintenance).toLowerCase());
		App.dialogs.showConfirmWithText(activity, msg, v -> new ConfirmAction(6,holder).run());
		break;
	case 1:
		activity = (MaintenanceActivity) holder.first;
		msg = activity.getString(R.string.action_backup, activity
				.getString(R.string.chords).toLowerCase());
		App.dialogs.showConfirmWithText(activity, msg, v -> new DetachedConfirmAction(5,holder).run());
		break;
	case 2:
		activity = (MaintenanceActivity) holder.first;
		msg = activity.getString(R.string.action_restore,
				activity.getString(R.string.maintenance).toLowerCase());
		App.dialogs.showConfirmWithText(activity, msg, v -> new ConfirmAction(4, holder).run());
		break;
	default:
		activity = (MaintenanceActivity) holder.first;
		msg = activity.getString(R.string.action_restore, activity
				.getString(R.string.chords).toLowerCase());
		App.dialogs.showConfirmWithText(activity, msg, v -> new DetachedConfirmAction(1, holder).run());
		break;
	}
}
}

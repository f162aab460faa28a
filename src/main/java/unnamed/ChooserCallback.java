package unnamed;

import de.bravitro.droid.store.maintenance.MaintenanceActivity;

/**
 * What the maintenance screen does with the row picked in its chooser: kind 2 edits the picked
 * song's property (as for a single selected song), and the song is stored through the screen's
 * action helper.
 */
public final class ChooserCallback {

    public final int kind;
    public final ObjectContainer actionHelper;

    public ChooserCallback(int kind, ObjectContainer actionHelper) {
        this.kind = kind;
        this.actionHelper = actionHelper;
    }

    public void onResult(DataEntry entry) {
        MaintenanceActivity activity = (MaintenanceActivity) actionHelper.activity;
        Song song = entry.file.getSong();
        PlayerUtils.prepareProperty(activity, entry.property);
        AppNavigator.showChordDialog(activity, entry.property,
                new EditResultCallback(actionHelper, song, entry.file, 3));
    }
}

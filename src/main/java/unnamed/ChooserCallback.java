package unnamed;

import de.bravitro.droid.store.maintenance.MaintenanceActivity;

import java.util.ArrayList;

/**
 * What the maintenance screen does with the row picked in its chooser: kind 2 edits the picked
 * song's property (as for a single selected song), and the song is stored through the screen's
 * action helper.
 */
public final class ChooserCallback implements ResultCallback {

    public final int kind;
    public final ObjectContainer actionHelper;

    public ChooserCallback(int kind, ObjectContainer actionHelper) {
        this.kind = kind;
        this.actionHelper = actionHelper;
    }

    @Override
    public void onResult(ArrayList results) {
        // the chooser hands over the picked row
        DataEntry entry = (DataEntry) results.get(0);
        MaintenanceActivity activity = (MaintenanceActivity) actionHelper.activity;
        Song song = entry.file.getSong();
        PlayerUtils.prepareProperty(activity, entry.property);
        AppNavigator.showChordDialog(activity, entry.property,
                new EditResultCallback(actionHelper, song, entry.file, 3));
    }
}

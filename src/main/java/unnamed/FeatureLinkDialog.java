package unnamed;

import android.app.AlertDialog;

import de.ralribex.droid.edit.EditActivity;

import java.util.List;

/**
 * The song text editor's list of a store group's items (chord progressions, chord pads, drum kits,
 * notepads, practice): the picked item's name becomes the value of the group's tag in the text,
 * as the drum pattern pick sets its tag.
 */
public final class FeatureLinkDialog {

    public final ImagePickerHost host;
    public final EditActivity activity;
    public final String title;
    public final String[] names;
    /** the store items, in the order of names */
    public final List items;
    public final StoreGroup group;
    public final int kind;

    public FeatureLinkDialog(ImagePickerHost host, EditActivity activity, String title, String[] names,
            List items, StoreGroup group, int kind) {
        this.host = host;
        this.activity = activity;
        this.title = title;
        this.names = names;
        this.items = items;
        this.group = group;
        this.kind = kind;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, (dialog, which) -> host.replaceTagValue(group.getTag(), names[which]))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

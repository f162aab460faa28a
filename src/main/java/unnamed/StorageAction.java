package unnamed;

import java.io.Serializable;

/**
 * The file search's storage permission answer, by kind: 0 (granted) opens the system folder picker
 * at the searched folder, and the picked folder becomes the one searched; 1 (refused) tells the
 * user that the device's files cannot be read without the permission.
 */
public final class StorageAction implements Runnable, TuningListener {

    public final FileSearchBase activity;
    public final int kind;

    public StorageAction(FileSearchBase activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            AppNavigator.openFolderPicker(activity, activity.getDirectoryModel().directory, this);
        } else {
            DialogUtil.show(activity, activity.getString(2131822247), false, MessageType.Warning);
        }
    }

    /** The picked folder (a path or a content URI) is searched from now on. */
    @Override
    public void onResult(Serializable folder) {
        App.logger.debug("onFolderChosen: " + folder);
        activity.getDirectoryModel().setDirectory(String.valueOf(folder));
        activity.updateUI();
    }
}

package unnamed;

import android.content.DialogInterface;

/**
 * Closing a log entry dialog of the song list (kind 0: the new entry's, kind 1: the selected
 * entry's) shows the list again with the entries as they are now.
 */
public final class SongListDismissListener implements DialogInterface.OnDismissListener {

    public final SongListController controller;
    public final int kind;

    public SongListDismissListener(SongListController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.updateList();
    }
}

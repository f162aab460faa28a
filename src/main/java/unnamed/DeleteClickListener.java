package unnamed;

import android.view.View;

/**
 * The logbook's delete confirmation: kind 1 deletes the selected entry, the other kinds delete
 * every entry the list shows.
 */
public final class DeleteClickListener implements View.OnClickListener {

    public final SongListController controller;

    public final int kind;

    public DeleteClickListener(SongListController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ItemMenuInfo entry = controller.getSelectedEntry();
            if (entry != null) {
                App.favoriteStore.deleteLogbookEntry(entry.date);
                controller.updateList();
            }
        } else {
            controller.deleteAll();
        }
    }
}

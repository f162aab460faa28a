/*
 * Offers the song file extensions as a tickable multiple-choice list to a ListScreen, and on
 * confirm stores the ticked ones as the songbook's file types. createConfirmListener must run
 * before a click, since onClick reads the ticks from the screen it keeps. Row positions map one to
 * one onto SongbookSettings.songExtensions.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import de.bravitro.droid.R;

/**
 * The entries of a {@link ListScreen} to tick. Kind 6 (the song import screen): the song file
 * types; the ones ticked on OK become the songbook's file types and the callback runs.
 */
public final class ItemList implements ListData, View.OnClickListener {

    /** what runs after the choice was stored */
    public interface Callback {
        void onAction();
    }

    public final BaseActivity activity;
    public final int kind;
    public Callback callback;
    public ListScreen screen;

    public ItemList(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public String getListTitle() {
        return activity.getString(R.string.songbook_file_types);
    }

    @Override
    public String[] getListItems() {
        return SongbookSettings.songExtensions;
    }

    @Override
    public boolean isMultipleChoice() {
        return true;
    }

    @Override
    public boolean isItemChecked(int position) {
        // A row starts ticked when its extension is already among the songbook's file types.
        return StringUtils.containsInArray(SongbookSettings.songExtensions[position],
                AppModels.getSongbook().getSongbookFileTypes());
    }

    @Override
    public View.OnClickListener createConfirmListener(ListScreen screen) {
        this.screen = screen;
        return this;
    }

    @Override
    public void onClick(View view) {
        ListView listView = screen.listView;
        ArrayList<String> types = new ArrayList<>();
        // Index i is both the row position and the array index, so saved types keep the array's
        // order; with nothing ticked an empty array is saved.
        for (int i = 0; i < SongbookSettings.songExtensions.length; i++) {
            if (listView.isItemChecked(i)) {
                types.add(SongbookSettings.songExtensions[i]);
            }
        }
        SongbookSettings songbook = AppModels.getSongbook();
        songbook.songbookFileTypes = types.toArray(new String[0]);
        songbook.save(null);
        // The optional callback runs only after the save.
        if (callback != null) {
            callback.onAction();
        }
    }
}

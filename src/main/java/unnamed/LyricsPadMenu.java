package unnamed;

import android.view.View;
import android.widget.EditText;

import de.ralribex.droid.edit.EditActivity;

import java.util.ArrayList;

/**
 * The editing menu of the lyrics pad (CacheEntry.setMenu "menu_lyrics_pad"): plain lyrics have no
 * tags to insert, so the menu offers dictation and closing the editor's word finder, which the
 * base class handles.
 */
public final class LyricsPadMenu extends TextEditHelper {

    public LyricsPadMenu(EditActivity activity, EditText editText, View toolbarView) {
        super(activity, editText, toolbarView);
    }

    @Override
    public void addMainItems(ArrayList<MenuItemInfo> items) {
        addSpeechItem(items);
        addCloseItem(items);
    }

    @Override
    public void addExtraItems(ArrayList<MenuItemInfo> items) {
        // the lyrics pad has no extra items
    }
}

package unnamed;

import android.widget.AdapterView;

import de.ralribex.droid.widget.ButtonCC;

/**
 * The toggle of one row of the theme list: checked while the row's theme is the selected one; a
 * click on it picks the row's theme as a click on the row does (the row's position is the
 * button's tag).
 */
public final class ThemeToggleModel implements CheckableModel {
    public final BookmarkListAdapter adapter;
    public final ButtonCC button;
    public boolean selected;

    public ThemeToggleModel(BookmarkListAdapter adapter, ButtonCC button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public boolean isChecked() {
        return selected;
    }

    @Override
    public void setChecked(boolean checked) {
        int position = (Integer) button.getTag();
        ((AdapterView.OnItemClickListener) adapter.context).onItemClick(null, button, position, position);
    }
}

package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import de.bravitro.droid.R;

/**
 * Intro slide listing the free colour themes; moving on saves the chosen one as the theme screen
 * (AppThemeActivity) does and restarts the dashboard behind the intro so that it shows the theme.
 */
public class ThemeSlide extends ListSlide {

    public String[] themeNames;
    /** The chosen theme number, -1 while none is chosen. */
    public int selectedTheme = -1;

    @Override
    public final String getTitle() {
        return requireContext().getString(R.string.intro_theme_title);
    }

    @Override
    public final String[] getItems() {
        if (themeNames == null) {
            // The free themes come first in the list of all themes, so a row's position is its
            // theme number.
            themeNames = requireContext().getResources().getStringArray(R.array.theme_names_free);
        }
        return themeNames;
    }

    @Override
    public final ListAdapter createAdapter() {
        return new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, getItems());
    }

    @Override
    public final void selectCurrent() {
        int current = AppModels.getAaprc().themeId;
        if (current >= 0 && current < getItems().length) {
            selectedTheme = current;
            listView.setItemChecked(current, true);
            listView.setSelection(current);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        selectedTheme = position;
    }

    @Override
    public final boolean applySelection() {
        CustomColorSettings customPrefs = AppModels.getAaprc();
        if (selectedTheme >= 0 && selectedTheme != customPrefs.themeId && ThemeUtil.isFreeTheme(selectedTheme)) {
            customPrefs.themeId = selectedTheme;
            customPrefs.save(null);
            BaseActivity dashboard = App.app;
            if (dashboard != null) {
                dashboard.restartActivity();
            }
        }
        return true;
    }
}

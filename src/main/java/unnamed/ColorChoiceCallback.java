package unnamed;

import de.bravitro.droid.settings.CustomColorSchemeActivity;

import java.util.HashMap;

/**
 * Takes the colour picked for one cell of the custom colour scheme: colour 0 (background) or 1
 * (text) of the slot in cell.first. The colour goes into the screen's edited scheme and into the
 * custom slot (47) of the colour table, is saved with the theme settings, and the screen repaints;
 * the screen's undo puts the colours it started with back the same way.
 */
public final class ColorChoiceCallback implements FretSetter {

    public final int colorIndex;
    public final CustomColorSchemeActivity activity;
    public final IntPair cell;

    public ColorChoiceCallback(int colorIndex, CustomColorSchemeActivity activity, IntPair cell) {
        this.colorIndex = colorIndex;
        this.activity = activity;
        this.cell = cell;
    }

    @Override
    public void setCapo(int color) {
        activity.colorScheme[cell.first][colorIndex] = color;
        ThemeDrawables settingsStore = App.settingsStore;
        // drawables tinted with the old colours must not be reused
        ((HashMap) settingsStore.cache.map).clear();
        ColorTableUtil.copy(activity.colorScheme, ((int[][][]) settingsStore.colorTables.value)[47]);
        CustomColorSettings themeModel = AppModels.getAaprc();
        themeModel.colorShadeTable = settingsStore.copyColorTable();
        themeModel.save(null);
        activity.updateUI();
    }
}

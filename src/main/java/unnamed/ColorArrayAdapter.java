/*
 * Picks colors for the two-line list adapter: a selected row uses the theme's selected-color
 * attribute, while other rows and every hint use fixed color resources read through the app-wide
 * settings context.
 */
package unnamed;

import android.content.Context;

import de.bravitro.droid.R;
public final class ColorArrayAdapter extends TwoLineArrayAdapter {
    @Override
    public final int getTextColor(boolean flag) {
        if (flag) {
            return ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected);
        } else {
            return App.settingsStore.context.getColor(0x7f06002e);
        }
    }

    @Override
    public final int getHintColor(boolean flag) {
        return App.settingsStore.context.getColor(0x7f0606d3);
    }

    public ColorArrayAdapter(Context context, int i, String as2[], String as3[]) {
        super(context, i, as2, as3);
    }
}

/*
 * Theme lookups for list styling. createSelectorBackground asks for group background 3 when
 * pressed and 2 otherwise. getTextColor(true) returns the theme's negative action-list text color,
 * and false returns the click-item text color. Colors are resolved through the context of
 * App.settingsStore.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.drawable.GradientDrawable;

public abstract class ThemeHelper {
    public static GradientDrawable createSelectorBackground(final boolean pressed) {
        return DrawableFactory.createGroupBackground(pressed ? 3 : 2);
    }

    public static int getDefaultTextColor() {
        return ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.click_item_text);
    }

    public static int getTextColor(final boolean b) {
        if (b) {
            return ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.action_list_text_negative);
        }
        return getDefaultTextColor();
    }
}

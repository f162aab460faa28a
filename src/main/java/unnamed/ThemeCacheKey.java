/*
 * Immutable key made of a color state list, a configuration and a theme's hash code, where a null
 * theme counts as 0. It defines no equals or hashCode of its own.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ThemeCacheKey {
    public final ColorStateList colors;
    public final Configuration config;
    public final int themeHash;

    public ThemeCacheKey(ColorStateList colors, Configuration config, Resources.Theme theme) {
        this.colors = colors;
        this.config = config;
        themeHash = (theme == null) ? 0 : theme.hashCode();
    }

}

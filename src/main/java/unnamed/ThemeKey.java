/*
 * Key that pairs Resources with a Theme that may be null. Two keys are equal only if both are
 * exactly ThemeKey with equal resources and equal themes or both themes null. The hash combines
 * both fields.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ThemeKey(final Resources resources, final Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }

        // An exact class check, so equality stays symmetric.
        if (object == null || ThemeKey.class != object.getClass()) {
            return false;
        }

        final ThemeKey other = (ThemeKey) object;
        // Objects.equals lets two null themes match, while resources must not be null here.
        return this.resources.equals(other.resources) && Objects.equals(this.theme, other.theme);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.resources, this.theme);
    }
}

package unnamed;

import de.bravitro.droid.R;

import android.graphics.drawable.GradientDrawable;

public abstract class ThemeHelper {
    public static GradientDrawable createSelectorBackground(final boolean pressed) {
        return DrawableFactory.createGroupBackground(pressed ? 3 : 2);
    }

    /**
     * Maps 0, 1, 2 to stay, finish, finish all; anything else fails a check and returns null if
     * that check does not throw.
     */
    public static OperationResult finishBehaviorOf(final int n) {
        if (n == 0) {
            return OperationResult.STAY;
        }
        if (n == 1) {
            return OperationResult.FINISH;
        }
        if (n == 2) {
            return OperationResult.FINISH_ALL;
        }
        Check.throwIllegalArgument("Unknown finish behavior:" + n);
        return null;
    }

    public static int getDefaultTextColor() {
        return ThemeDrawables.getThemeColor(Global.preferences.context, R.attr.click_item_text);
    }

    /**
     * True picks the negative text color from the theme.
     */
    public static int getTextColor(final boolean b) {
        if (b) {
            return ThemeDrawables.getThemeColor(Global.preferences.context, R.attr.action_list_text_negative);
        }
        return getDefaultTextColor();
    }
}

/*
 * Resolves a themed color. The ordinal that Strings2 derives from the int selects one of seven
 * light and dark resource pairs, and the dark member is used when ThemeUtil reports a dark theme.
 * The chosen id is then read through Context.getColor.
 */
package unnamed;

import android.content.Context;

public abstract class ResourceHelper {
    public static int getThemeColor(Context context, int i) {
        boolean isDark = ThemeUtil.isDark();
        int resId;
        switch (Strings2.ordinal(i)) {
            case 0:
                resId = isDark ? 2131101315 : 2131101314;
                break;
            case 1:
                resId = isDark ? 2131101321 : 2131101320;
                break;
            case 2:
                resId = isDark ? 2131101325 : 2131101324;
                break;
            case 3:
                resId = isDark ? 2131101317 : 2131101316;
                break;
            case 4:
                resId = isDark ? 2131101323 : 2131101322;
                break;
            case 5:
                resId = isDark ? 2131101319 : 2131101318;
                break;
            case 6:
                resId = isDark ? 2131101327 : 2131101326;
                break;
            default:
                // Ordinals outside 0 to 6 end in this error instead of a color.
                throw new IncompatibleClassChangeError();
        }
        return context.getColor(resId);
    }
}

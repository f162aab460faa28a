package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import de.bravitro.droid.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The app theme and the app's event bus.
 * <p>
 * The saved theme number ({@link CustomColorSettings#themeId}) is a position in the list of theme
 * styles (array themeUtil_themeStyles: pairs of a light and a dark theme); the theme names the
 * user picks from are the free names followed by the paid ones. Screens and controllers register
 * on the event bus while they are shown and receive the messages posted here.
 */
public final class ThemeUtil {

    /** The theme number a fresh install starts with (CustomColorSettings.resetDefaults). */
    public static final int DEFAULT_THEME = 44;

    private static int[] themeStyles;

    private ThemeUtil() {
    }

    // --- event bus ---

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // screens register again on every resume
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void registerEvents(Object subscriber) {
        register(subscriber);
    }

    public static void unregisterEvents(Object subscriber) {
        unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    // --- theme list ---

    /** The theme styles, indexed by theme number. */
    public static int[] themeIds() {
        if (themeStyles == null) {
            TypedArray styles = App.settingsStore.context.getResources().obtainTypedArray(R.array.themeUtil_themeStyles);
            int[] ids = new int[styles.length()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = styles.getResourceId(i, 0);
            }
            styles.recycle();
            themeStyles = ids;
        }
        return themeStyles;
    }

    public static int[] getThemeStyles() {
        return themeIds();
    }

    /** The style of the saved theme. */
    public static int getThemeResId() {
        return themeIds()[AppModels.getAaprc().themeId];
    }

    public static int getThemeId() {
        return getThemeResId();
    }

    public static int currentThemeId() {
        return getThemeResId();
    }

    /** Also themes the application context, whose theme colours some views read (ChoiceTextAdapter's header text). */
    public static void applyTheme(Activity activity) {
        activity.setTheme(getThemeResId());
        activity.getApplicationContext().setTheme(getThemeResId());
    }

    /** The free themes come first in the list (array 2130903073), the paid ones after them. */
    public static boolean isFreeTheme(int themeNumber) {
        return themeNumber < App.settingsStore.context.getResources().getStringArray(2130903073).length;
    }

    public static boolean isDefault(int themeNumber) {
        return themeNumber == DEFAULT_THEME;
    }

    // --- light or dark ---

    public static boolean isLightTheme() {
        return resolveBoolean(App.settingsStore.context.getTheme(), R.attr.isLightTheme, true);
    }

    public static boolean isLight() {
        return isLightTheme();
    }

    public static boolean isDarkTheme() {
        return !isLightTheme();
    }

    public static boolean isDark() {
        return isDarkTheme();
    }

    public static boolean isNightMode() {
        int uiMode = App.settingsStore.context.getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** White icons of the layouts are tinted on light themes, where they would not show. */
    public static boolean useTintedIcons() {
        return isLightTheme();
    }

    /** Themes that give the set-list icons a colour of their own use the new icon style. */
    public static boolean isNewIconStyle() {
        TypedValue value = new TypedValue();
        return App.settingsStore.context.getTheme().resolveAttribute(R.attr.newSetListIcon, value, true);
    }

    /** Dialog views are styled by the theme (padding and background) from Android 5 on. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // --- theme values ---

    public static boolean resolveBoolean(Resources.Theme theme, int attrResId, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(attrResId, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    public static int getColor(Context context, int attrResId) {
        return ThemeDrawables.getThemeColor(context, attrResId);
    }

    /** A colour of another theme than the current one (theme previews). */
    public static int getColor(Context context, int themeResId, int attrResId) {
        TypedArray values = new ContextThemeWrapper(context, themeResId).obtainStyledAttributes(new int[]{attrResId});
        int color = values.getColor(0, 0);
        values.recycle();
        return color;
    }

    public static Drawable getDrawable(Context context, int attrResId) {
        TypedArray values = context.obtainStyledAttributes(new int[]{attrResId});
        Drawable drawable = values.getDrawable(0);
        values.recycle();
        return drawable;
    }

    // --- screen lock while playing ---

    /** Keeps the screen on while the player plays. */
    public static void lockScreen(FragmentBase fragment) {
        fragment.host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void unlockScreen(FragmentBase fragment) {
        fragment.host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}

/*
 * Handles a colour picked for one key. A pick equal to the initial colour does nothing. A pick
 * equal to the default colour, or to white or black when there is no default, removes the key's
 * stored entry. Any other colour is stored as a hex string. Either change is saved and the
 * dashboard is then refreshed.
 */
package unnamed;

import android.graphics.Color;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The dashboard's colour pick (setCapo): stores the picked colour under its key. (The Firebase App
 * Check component factory that shared these fields is AppCheckClientFactory.)
 */
public final class ColorPickerBinding implements FretSetter {

    public final Object colorKey;

    public final Object initialColor;

    public final Object defaultColor;

    public final Object owner;

    /**
     * The four arguments are stored untyped and cast only in setCapo: the first to
     * ToolDashboardHandler, the second and third to Integer, the fourth to String. A wrong type
     * fails there, not here.
     */
    public ColorPickerBinding(Object obj, Object obj2, Object obj3, Object obj4) {
        owner = obj;
        initialColor = obj2;
        defaultColor = obj3;
        colorKey = obj4;
    }

    @Override
    public void setCapo(int i) {
        ToolDashboardHandler toolDashboardHandler = (ToolDashboardHandler
        ) owner;
        Integer initial = (Integer) initialColor;
        Integer defaultValue = (Integer) defaultColor;
        String key = (String) colorKey;
        // Unboxing makes this a value comparison; a null initial colour skips the early return.
        if (initial != null && initial == i) {
            return;
        }
        // With a default set, only that colour clears the entry; without one, both white and black
        // clear it.
        if (
            (
                defaultValue != null &&
                i == defaultValue
            ) ||
            (
                defaultValue == null &&
                (
                    i == Color.WHITE
                )
            ) ||
            (
                defaultValue == null &&
                (
                    i == Color.BLACK
                )
            )
        ) {
            EditorSettings settings = AppModels.appStore;
            settings.chordToCategory.remove(
                key
            );
            settings.save(null);
        } else {
            String colorString = ColorUtils2.toHexColor(i);
            App.logger.debug("newColor: ".concat(colorString));
            EditorSettings settings = AppModels.appStore;
            settings.chordToCategory.put(
                key,
                colorString
            );
            settings.save(null);
        }
        // Runs after either branch so the dashboard reflects the stored or removed colour.
        toolDashboardHandler.dashboardRefresher.refresh();
    }
}

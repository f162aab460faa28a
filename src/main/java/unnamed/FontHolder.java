package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The music symbol typeface (accidentals and note signs), loaded once from the app's assets and
 * shared by the views that draw note names. Without the asset the default typeface is used.
 */
public final class FontHolder {

    /** Where the symbol font lies in the assets. */
    public static final String SYMBOL_FONT = "font/musisync.ttf";

    /** The loaded {@link Typeface}. */
    public final Object typeface;

    public FontHolder(Context context) {
        Typeface loaded;
        try {
            loaded = Typeface.createFromAsset(context.getAssets(), SYMBOL_FONT);
        } catch (RuntimeException e) {
            App.logger.warn("symbol font not found: " + SYMBOL_FONT);
            loaded = Typeface.DEFAULT;
        }
        this.typeface = loaded;
    }
}

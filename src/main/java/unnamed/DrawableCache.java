package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;

import de.bravitro.droid.R;

/**
 * Several small helpers that share this one name in the tree; the number given to the constructor
 * (kind) tells which one an instance is.
 * <ul>
 * <li>the theme's drawable helper ({@code ThemeDrawables.cache}, {@code settings.drawableCache}):
 * tints icons in a colour and gives the icon of a drum instrument;</li>
 * <li>4: the data helper of the store maintenance screen: which content types it can assign
 * (dataSource holds the items it works on);</li>
 * <li>21: a menu item's activator: enabled by the flag in first, visible by the flag in second;</li>
 * <li>others: a pair of values handed on (first, second; gson and json for a parse).</li>
 * </ul>
 */
public final class DrawableCache implements MenuActivator, PositionFilter {

    public final int kind;

    /** the activity the helper draws for; context is the same under the name other callers use */
    public Object activity;
    public Object context;

    /** the theme helper's drawables by id */
    public Object map;
    public Object holder;
    public Object dataSource;
    public Object first;
    public Object second;
    public Object gson;
    public Object json;

    public DrawableCache(int kind, boolean unused) {
        this.kind = kind;
    }

    public DrawableCache(Object owner) {
        this.kind = 0;
        this.first = owner;
    }

    public DrawableCache(int kind, Object first) {
        this.kind = kind;
        this.first = first;
    }

    public DrawableCache(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** a copy of the bitmap whose visible pixels take the colour; the alpha stays */
    public static Bitmap tint(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        result.setDensity(bitmap.getDensity());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0f, 0f, paint);
        return result;
    }

    public static BitmapDrawable tintBitmap(BaseActivity activity, Bitmap bitmap, int color) {
        return new BitmapDrawable(activity.getResources(), tint(bitmap, color));
    }

    public static BitmapDrawable getTintedDrawable(Context context, Bitmap bitmap, int color) {
        return new BitmapDrawable(context.getResources(), tint(bitmap, color));
    }

    /** The icon of a logbook entry's status (1-6): as many filled dots as the value, of six. */
    public static BitmapDrawable loadDrawable(int status) {
        return levelIcon(status, false);
    }

    /** The icon of a logbook entry's energy (1-6): as many filled bars as the value, of six, rising. */
    public static BitmapDrawable loadIconDrawable(int energy) {
        return levelIcon(energy, true);
    }

    /** Six marks in a row in the theme's text colour, the first level of them filled, the rest faint. */
    static BitmapDrawable levelIcon(int level, boolean bars) {
        ThemeDrawables theme = App.settingsStore;
        int size = theme.dpToPx(24);
        int step = size / 6;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = theme.getTextColor();
        for (int i = 0; i < 6; i++) {
            paint.setColor(color);
            paint.setAlpha(i < level ? 255 : 60);
            float left = i * step + step * 0.15f;
            float right = (i + 1) * step - step * 0.15f;
            if (bars) {
                canvas.drawRect(left, size - size * (i + 1) / 6f, right, size, paint);
            } else {
                canvas.drawCircle((left + right) / 2f, size / 2f, (right - left) / 2f, paint);
            }
        }
        return new BitmapDrawable(theme.resources, bitmap);
    }

    /**
     * The icon of a General MIDI drum instrument (percussion key 35-81). The app has one drum icon,
     * so every instrument shows it.
     */
    public static int getInstrumentDrawableId(int midiInstrument) {
        return R.drawable.ic_drums;
    }

    /** the content types the maintenance screen can assign to the selected songs */
    public static boolean supportsContentType(ChordSheetItemType type) {
        return type == ChordSheetItemType.AUDIO_CONTENT || type == ChordSheetItemType.KEY
                || type == ChordSheetItemType.FINGERINGS || type == ChordSheetItemType.VIDEO_CONTENT;
    }

    /**
     * Kind 4, a click in the maintenance popup: the remove entries clear the audio, key or video
     * directives of the selected songs and store them. False for the ids it does not handle.
     */
    public boolean accepts(int itemId) {
        String[] directives;
        switch (itemId) {
            case R.id.maintenanceRemoveAudio:
                directives = new String[]{"x_sccrd_ac", "x_sccrd_af"};
                break;
            case R.id.maintenanceRemoveKey:
                directives = new String[]{"key"};
                break;
            case R.id.maintenanceRemoveVideo:
                directives = new String[]{"x_sccrd_vc", "x_sccrd_vf", "x_sccrd_yt"};
                break;
            default:
                return false;
        }
        if (kind != 4 || dataSource == null) {
            return false;
        }
        for (Object o : (java.util.List<?>) ((DataHelper) dataSource).items) {
            StoreItem item = (StoreItem) o;
            String text = item.getProperty("txt");
            if (text == null) {
                continue;
            }
            for (String directive : directives) {
                if (text.contains("{" + directive + ":")) {
                    text = SongHtmlRenderer.setDirective(text, directive, "");
                }
            }
            item.putString("txt", text);
            App.favoriteStore.updateStoreItem(item);
        }
        return true;
    }

    /** kind 21: the menu item is enabled while the first flag is set; other kinds are always enabled */
    @Override
    public boolean isEnabled() {
        return kind != 21 || ((BooleanSupplier) first).get();
    }

    /** kind 21: the menu item is shown while the second flag is set */
    @Override
    public Boolean isVisible() {
        return kind != 21 || ((BooleanSupplier) second).get();
    }
}

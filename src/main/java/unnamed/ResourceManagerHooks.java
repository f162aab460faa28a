/*
 * Supplies tint data for drawables picked by resource id. getIconTint maps an id, either directly
 * or through membership in the id sets filled by the constructor, to a color state list taken from
 * theme attributes or color resources. buildColorStateList builds the four-state lists that
 * several ids share, createProgressDrawable assembles a three-layer progress drawable from two
 * fixed drawables, and applyTint sets a Porter-Duff color filter. An instance holds only the id
 * sets read by getIconTint; the other methods are static.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * AppCompat's resource-manager hooks: the drawable id sets that pick a tint, the tint list for each
 * drawable id, the rating-bar progress drawable and the tint filter. The id sets (the default kind
 * of its constructor) and its methods stood in CacheEntry, where the compiler had merged them;
 * nothing in the app calls them. The drawable manager, its theme helpers and the library's
 * resources are AppCompat's own internals, so this file stays out of the build (README).
 */
public final class ResourceManagerHooks {
    public Object value;
    public Object primary;
    public Object loadLatch;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;

    /**
     * Fills the six id sets as fresh int arrays; getIconTint reads primary, quaternary and quinary
     * through contains, casting each field back to int[].
     */
    public ResourceManagerHooks() {
        this.value = new int[]{2131230836, 2131230834, 2131230760};
        this.primary = new int[]{2131230784, 2131230819, 2131230791, 2131230786, 2131230787, 2131230790, 2131230789};
        this.loadLatch = new int[]{2131230833, 2131230835, 2131230777, 2131230829, 2131230830, 2131230831, 2131230832};
        this.tertiary = new int[]{2131230809, 2131230775, 2131230808};
        this.quaternary = new int[]{2131230827, 2131230837};
        this.quinary = new int[]{2131230763, 2131230769, 2131230764, 2131230770};
    }

    /**
     * Linear scan; an empty array yields false.
     */
    public static boolean contains(int[] arr, int id) {
        for (int i : arr) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order of the states matters: a ColorStateList returns the color of the first spec that
     * matches, so a disabled view gets res[0] even when pressed, and the default spec comes last
     * as the catch-all. Pressed and focused share the blend of the theme's base color with
     * actionColor; the default state is actionColor itself.
     */
    public static ColorStateList buildColorStateList(Context ctx, int actionColor) {
        int res[] = new int[4];
        int baseColor = ThemeColors.getColor(ctx, R.attr.cacheEntry_buildColorStateList2);
        res[0] = ThemeColors.getDisabledColor(ctx, R.attr.cacheEntry_buildColorStateList);
        res[1] = ColorUtils.blend(baseColor, actionColor);
        res[2] = ColorUtils.blend(baseColor, actionColor);
        res[3] = actionColor;
        int[][] states = {ThemeColors.STATE_DISABLED, ThemeColors.STATE_PRESSED, ThemeColors.STATE_FOCUSED, ThemeColors.STATE_DEFAULT};
        return new ColorStateList(states, res);
    }

    public static LayerDrawable createProgressDrawable(DrawableManager registry, Context ctx, int dotsSize) {
        // dotsSize is a dimension resource; its pixel size is the side of every square bitmap
        // built below.
        int exKind = ctx.getResources().getDimensionPixelSize(dotsSize);
        Drawable repeatable = registry.getDrawable(ctx, 2131230823);
        Drawable thumb = registry.getDrawable(ctx, 2131230824);
        BitmapDrawable background;
        BitmapDrawable repeatableDrawable;
        // A drawable that is already a BitmapDrawable of exactly that size is reused as it is;
        // anything else is drawn onto a new ARGB_8888 bitmap of that size, so a 24x24 source would
        // be redrawn at, say, 16x16.
        if (repeatable instanceof BitmapDrawable && repeatable.getIntrinsicWidth() == exKind && repeatable.getIntrinsicHeight() == exKind) {
            background = (BitmapDrawable) repeatable;
            repeatableDrawable = new BitmapDrawable(background.getBitmap());
        } else {
            Bitmap bitmap2 = Bitmap.createBitmap(exKind, exKind, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap2);
            repeatable.setBounds(0, 0, exKind, exKind);
            repeatable.draw(canvas2);
            background = new BitmapDrawable(bitmap2);
            repeatableDrawable = new BitmapDrawable(bitmap2);
        }

        // Only this wrapper tiles horizontally; background wraps the same bitmap without a tile
        // mode, so the progress layer repeats the image across the bar while the background does
        // not.
        repeatableDrawable.setTileModeX(Shader.TileMode.REPEAT);
        Object progressDrawable;
        if (thumb instanceof BitmapDrawable && thumb.getIntrinsicWidth() == exKind && thumb.getIntrinsicHeight() == exKind) {
            progressDrawable = (BitmapDrawable) thumb;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(exKind, exKind, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            thumb.setBounds(0, 0, exKind, exKind);
            thumb.draw(canvas);
            progressDrawable = new BitmapDrawable(bitmap);
        }

        // Layer order and ids match what a ProgressBar looks up: background first, then
        // secondaryProgress, then progress drawn on top.
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{background, (Drawable) progressDrawable, repeatableDrawable});
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.secondaryProgress);
        drawable.setId(2, android.R.id.progress);
        return drawable;
    }

    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode tintMode) {
        PorterDuff.Mode mode;
        if (tintMode == null) {
            mode = PorterDuffFilters.DEFAULT_MODE;
        } else {
            mode = tintMode;
        }

        // mutate() gives the drawable its own state, so the filter does not spread to other
        // drawables loaded from the same resource.
        drawable.mutate().setColorFilter(PorterDuffFilters.getFilter(color, mode));
    }

    public ColorStateList getIconTint(android.content.Context paramContext,
                                      int paramInt) {
        // The checks run in a fixed order and the first match wins; an id that matches none of
        // them gets null, meaning no tint. The id tested here is handled by the final return.
        if (paramInt != 2131230780) {
            int temp;
            if (paramInt == 2131230826) {
                return ReceiverHelperBase.loadColorStateList(paramContext, 2131099672);
            }
            if (paramInt == 2131230825) {
                int[][] arr = new int[3][];
                int[] intArr = new int[3];
                android.content.res.ColorStateList tcsl = ThemeColors.getColorStateList(paramContext, R.attr.cacheEntry_getIconTint4);
                // A stateful theme list supplies the disabled and default colors itself; otherwise
                // the disabled color comes from getDisabledColor on the same attribute and the
                // default from its plain color. The checked color comes from a second attribute in
                // both cases.
                if (tcsl != null && tcsl.isStateful()) {
                    arr[0] = ThemeColors.STATE_DISABLED;
                    intArr[0] = tcsl.getColorForState(arr[0], 0);
                    arr[1] = ThemeColors.STATE_CHECKED;
                    intArr[1] = ThemeColors.getColor(paramContext, R.attr.cacheEntry_getIconTint2);
                    arr[2] = ThemeColors.STATE_DEFAULT;
                    intArr[2] = tcsl.getDefaultColor();
                } else {
                    arr[0] = ThemeColors.STATE_DISABLED;
                    intArr[0] = ThemeColors.getDisabledColor(paramContext, R.attr.cacheEntry_getIconTint4);
                    arr[1] = ThemeColors.STATE_CHECKED;
                    intArr[1] = ThemeColors.getColor(paramContext, R.attr.cacheEntry_getIconTint2);
                    arr[2] = ThemeColors.STATE_DEFAULT;
                    intArr[2] = ThemeColors.getColor(paramContext, R.attr.cacheEntry_getIconTint4);
                }

                return (android.content.res.ColorStateList) (new android.content.res.ColorStateList(arr, intArr));
            }
            if (paramInt == 2131230768) {
                temp = ThemeColors.getColor(paramContext, R.attr.cacheEntry_buildColorStateList);
                return buildColorStateList(paramContext, temp);
            }
            if (paramInt == 2131230762) {
                // Passing 0 gives pressed and focused the blend with 0 and a default color of 0.
                return buildColorStateList(paramContext, 0);
            }
            if (paramInt == 2131230767) {
                temp = ThemeColors.getColor(paramContext, R.attr.cacheEntry_getIconTint);
                return buildColorStateList(paramContext, temp);
            }
            if ((paramInt == 2131230821) || (paramInt == 2131230822)) {
                return ReceiverHelperBase.loadColorStateList(paramContext, 2131099671);
            }
            // Membership in the id sets is tested only after the single ids above, so an id found
            // in both places would take its single-id branch.
            if (contains((int[]) this.primary, paramInt)) {
                return ThemeColors.getColorStateList(paramContext, R.attr.cacheEntry_getIconTint3);
            } else if (contains((int[]) this.quaternary, paramInt)) {
                return ReceiverHelperBase.loadColorStateList(paramContext, 2131099668);
            } else if (contains((int[]) this.quinary, paramInt)) {
                return ReceiverHelperBase.loadColorStateList(paramContext, 2131099667);
            } else if (paramInt == 2131230818) {
                return ReceiverHelperBase.loadColorStateList(paramContext, 2131099670);
            }

            return null;
        }

        return ReceiverHelperBase.loadColorStateList(paramContext, 2131099669);
    }
}

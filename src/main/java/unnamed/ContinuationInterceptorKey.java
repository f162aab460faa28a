package unnamed;

import android.graphics.drawable.Drawable;

import de.bravitro.droid.R;

/**
 * Several small objects that share this one name in the tree; the number given to the
 * constructor (kind) tells which one an instance is. Kind 12: the icon and title of the piano's
 * MIDI instrument menu item (PianoActivity), the instrument icon and "instruments" title.
 * The library kinds (4, 6, 11, 19, 21) are not written here yet.
 */
public final class ContinuationInterceptorKey implements IconProvider {

    public final int kind;

    public ContinuationInterceptorKey(int kind) {
        this.kind = kind;
    }

    @Override
    public Drawable getIcon() {
        return App.settingsStore.getDrawable(R.drawable.ic_instrument);
    }

    @Override
    public int getIconResId() {
        return R.string.instruments;
    }

    @Override
    public Integer getIconColor() {
        return null;
    }
}

package unnamed;

import de.bravitro.droid.R;

/**
 * The icon of an instrument by its key: the guitar image for the guitars, the instrument icon
 * for the others.
 */
public final class SupportedFileTypes {

    private SupportedFileTypes() {
    }

    public static int iconFor(String instrumentKey) {
        if (instrumentKey != null && instrumentKey.toLowerCase(java.util.Locale.ROOT).contains("guitar")) {
            return R.drawable.im_guitar;
        }
        return R.drawable.ic_instrument;
    }
}

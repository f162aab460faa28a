/*
 * Records once, at class load, whether the device runs API level 28 (P) or newer.
 */
package unnamed;

import android.os.Build;

public abstract class DragCompat {

    public static final boolean supportsDragShadow =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
}

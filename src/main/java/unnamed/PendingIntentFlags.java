package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int FLAG_MUTABLE;

    static {
        int i;
        // The mutable flag is applied only from API 31, and earlier levels get 0, so OR-ing it in
        // has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            i = 33554432;
        } else {
            i = 0;
        }
        FLAG_MUTABLE = i;
    }

    /** Clip data with one empty intent, given to a mutable intent that has none. */
    public static final ClipData emptyClipData = ClipData.newIntent("", new Intent());

    /** Whether all bits of flag are set in flags. */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}

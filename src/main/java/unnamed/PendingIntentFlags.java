package unnamed;

import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int FLAG_MUTABLE;

    static {
        int i;
        // The mutable flag is applied only from API 31, and earlier levels get 0, so OR-ing it in
        // has no effect there.
        if (Build.VERSION.SDK_INT >= 31) {
            i = 33554432;
        } else {
            i = 0;
        }
        FLAG_MUTABLE = i;
    }
}

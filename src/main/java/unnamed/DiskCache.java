/*
 * Keeps a shared static ArrayMap and two static methods that work on it under the DiskCache class
 * lock. runUnchecked looks up the entry stored under a null key while StrictMode allows disk
 * reads. clearCache empties the map only when it holds no values.
 */
package unnamed;

import androidx.collection.ArrayMap;

import android.os.Build;
import android.os.StrictMode;
import android.os.UserManager;

import java.util.Iterator;

public abstract class DiskCache {
    /**
     * Both methods lock DiskCache.class: clearCache because it is static synchronized, and
     * runUnchecked through its explicit block.
     */
    public static final ArrayMap cache;

    static {
        cache = new ArrayMap(0);
    }

    public static void runUnchecked() {
        UserManager userManager = UserHolder.userManager;
        // Every path fails; only the lookup and the policy restore are left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            throw new NullPointerException();
        }
        synchronized (DiskCache.class) {
            if (cache.get(null) != null) {
                throw new ClassCastException();
            }
            // allowThreadDiskReads returns the policy that was in force, and the finally block
            // puts it back, so the relaxed policy does not outlive this call on the thread.
            StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskReads();
            try {
                throw new NullPointerException();
            } finally {
                StrictMode.setThreadPolicy(prevPolicy);
            }
        }
    }

    public static synchronized void clearCache() {
        ArrayMap repo = cache;
        Iterator iterator = ((MapValues) repo.values()).iterator();
        if (!iterator.hasNext()) {
            repo.clear();
            return;
        }
        if (iterator.next() == null) {
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}

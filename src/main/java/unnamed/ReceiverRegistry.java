/*
 * Registers a broadcast receiver on a Context, passing a flags value of 2 on API level 33 and
 * later and using the flagless overload on older versions.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public abstract class ReceiverRegistry extends ReceiverHelperBase {
    public static void registerReceiver(
        Context context,
        ConnectivityOrServicesReceiver receiver,
        IntentFilter filter
    ) {
        if (Build.VERSION.SDK_INT >= 33) // Android 13
        {
            context.registerReceiver(
                receiver,
                filter,
                Build.VERSION.SDK_INT >= 33 ? 2 : 0 // Android 13
            );
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}

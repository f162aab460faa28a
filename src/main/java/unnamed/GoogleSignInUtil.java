/*
 * Clears the stored sign-in settings. It then signals sign-out through ApiClientManager only when
 * ApiCallEnqueuer's pending set is empty; a non-empty set ends in ThrowHelper.throwUnsupported.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.Set;

public abstract class GoogleSignInUtil {
    public final static SettingsCache logger = new SettingsCache("GoogleSignInCommon", new String[0]);

    public static void clearSignIn(Context context) {
        MapUtils.getInstance(context).clearSettings();
        Set pending = ApiCallEnqueuer.pendingSet;
        synchronized (pending) {
        }
        Iterator iterator = pending.iterator();
        if (!iterator.hasNext()) {
            ApiClientManager.notifySignOut();
            return;
        }
        ((ApiCallEnqueuer) iterator.next()).getClass();
        ThrowHelper.throwUnsupported();
    }
}

/*
 * Looks up the system NotificationManager from the given Context once, at construction, and keeps
 * it for callers.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationHelper {
    public final NotificationManager notificationManager;

    static {
        new HashSet<>();
    }

    public NotificationHelper(Context base) {
        notificationManager = (NotificationManager) base.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

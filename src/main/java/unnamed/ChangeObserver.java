/*
 * Content observer whose id picks its effect on a change: id 0 sets ContentChangeFlag.changed to
 * true, and any other id increments ContentChangeCounter.count. selfChange is ignored.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ChangeObserver extends ContentObserver {
    public final int observerId;

    public ChangeObserver(Handler h, int id) {
        super(h);
        observerId = id;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (observerId) {
            case 0x0 -> ContentChangeFlag.changed.set(true);
            default -> ContentChangeCounter.count.incrementAndGet();
        }
    }
}

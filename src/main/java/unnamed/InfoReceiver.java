package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver an activity registers for its session's broadcast (ReceiverInfo.handle, for
 * example "finishDimActivity"): on that broadcast the session closes, which finishes the
 * activity.
 */
public final class InfoReceiver extends BroadcastReceiver {

    public final int kind;
    public final ReceiverInfo session;

    public InfoReceiver(int kind, ReceiverInfo session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        session.onClose();
    }
}

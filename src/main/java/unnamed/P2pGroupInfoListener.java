/*
 * Forwards each Wi-Fi Direct group info callback from WifiP2pManager to the receiver's
 * handleGroupInfo.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;

// Passes the group info to the receiver, for each kind alike
public final class P2pGroupInfoListener implements WifiP2pManager.GroupInfoListener {

    /**
     * Stored only to choose a branch, and both branches make the same call.
     */
    public final int kind;
    public final WifiDirectReceiver receiver;

    public P2pGroupInfoListener(WifiDirectReceiver receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final void onGroupInfoAvailable(WifiP2pGroup group) {

        switch (kind) {
            case 0:
                receiver.handleGroupInfo(group);
                break;
            default:
                receiver.handleGroupInfo(group);
                break;
        }
    }
}

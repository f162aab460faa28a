/*
 * Runs a Wi-Fi Direct page whose behavior depends on pageType. Page 0 uses a
 * WifiP2pConnectionController and any other value a WifiP2pServiceController, both kept in the
 * presenter field. onResume fills the name input from the set-list link and activates the
 * presenter; onPause deactivates it and saves the input back to that link, so the name carries
 * over between visits. onSetup refreshes the labels with device names, and accepts handles two ids
 * by refreshing, with the service page first requesting peers.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pDevice;
import android.widget.EditText;
import android.widget.TextView;

import de.ralribex.droid.widget.ManagedToggleButton;

import java.util.ArrayList;

public final class WifiP2pEntryView
extends FragmentBase {
    /**
     * 0 selects the connection page; every other value takes the default branches.
     */
    public final int pageType;
    /**
     * On page 0 this holds a ManagedToggleButton; on other pages getPeerAdapter creates and stores
     * a WifiPeerListAdapter in it.
     */
    public Object peerAdapter;
    public WifiP2pController presenter;
    public EditText nameInput;
    public TextView nameLabel;
    public TextView deviceLabel;
    public PlayerBase settingsHelper;

    public WifiP2pEntryView(BaseActivity baseActivity, int pageType) {
        super(baseActivity);
        this.pageType = pageType;
    }

    @Override
    public final void onSetup() {
        int pageType = this.pageType;
        String name = "";
        switch (pageType) {
            case 0: {
                WifiP2pController presenter = (WifiP2pConnectionController)this.presenter;
                // On page 0 a null presenter leaves the labels untouched; the default branch
                // requires presenter to be set.
                if (presenter != null) {
                    PlayerBase state = presenter.state;
                    WifiP2pDevice thisDevice = state.thisDevice;
                    // deviceLabel shows this device's name and nameLabel the peer's, each empty
                    // when the device is unknown. The toggle is enabled only while Wi-Fi is ready.
                    this.deviceLabel.setText(thisDevice != null ? thisDevice.deviceName : "");
                    WifiP2pDevice connectedDevice = state.peerDevice;
                    this.nameLabel.setText(connectedDevice != null ? connectedDevice.deviceName : name);
                    ((ManagedToggleButton)this.peerAdapter).setEnabled(presenter.isWifiReady());
                }
                return;
            }
            default: {
                WifiP2pController presenter = (WifiP2pServiceController)this.presenter;
                WifiP2pDevice thisDevice = presenter.state.thisDevice;
                this.deviceLabel.setText(thisDevice != null ? thisDevice.deviceName : "");
                // On the service page nameLabel shows this device's own name, but only while the
                // presenter is active; otherwise it is blank.
                if (presenter.isActive()) {
                    WifiP2pDevice device = presenter.state.thisDevice;
                    if (device != null) {
                        name = device.deviceName;
                    }
                }
                this.nameLabel.setText(name);
                return;
            }
        }
    }

    @Override
    public final boolean accepts(int id) {
        switch (this.pageType) {
            case 0: {
                // Both ids 2131296786 and 2131297921 return true and any other id returns false.
                // Only 2131297921 does work, which is refreshing the labels.
                if (id != 2131296786) {
                    if (id != 2131297921) {
                        return false;
                    }
                    this.onSetup();
                }
                return true;
            }
            default: {
                if (id != 2131296786) {
                    if (id != 2131297921) {
                        return false;
                    }
                    WifiP2pService requester = ((WifiP2pServiceController)this.presenter).p2p;
                    // Peers are requested only when both callback and manager exist. The result
                    // reaches callback.onPeersListed later, while onSetup runs immediately.
                    if (requester.callback != null && requester.manager != null) {
                        requester.manager.requestPeers(requester.channel, peers -> requester.callback.onPeersListed(peers));
                    }
                    this.onSetup();
                }
                return true;
            }
        }
    }

    @Override
    public final void onResume() {
        int pageType = this.pageType;
        BaseActivity host = this.host;
        switch (pageType) {
            case 0: {
                String link = AppModels.getSetListLink().link;
                boolean notBlank = StringUtils.isNotBlank(link);
                EditText nameInput = this.nameInput;
                // A saved link prefills the input; with none, the keyboard is opened on the empty
                // input.
                if (notBlank) {
                    nameInput.setText(link);
                } else {
                    AppNavigator.showKeyboard(host, nameInput);
                }
                ((WifiP2pConnectionController)this.presenter).activate(host);
                return;
            }
            default: {
                String link = AppModels.getSetListLink().link;
                // Without a saved link the service page fills the input with
                // StoreFileHandler.randomString(4).
                String name = StringUtils.isBlank(link) ? StoreFileHandler.randomString(4) : link;
                this.nameInput.setText(name);
                ((WifiP2pServiceController)this.presenter).activate(host);
                return;
            }
        }
    }

    @Override
    public final void onPause() {
        switch (this.pageType) {
            case 0: {
                ((WifiP2pConnectionController)this.presenter).deactivate();
                // Whatever the input holds is saved, including an empty value, and the next
                // onResume reads it back.
                AppModels.getSetListLink().setLink(this.nameInput.getText().toString());
                return;
            }
            default: {
                ((WifiP2pServiceController)this.presenter).deactivate();
                // The service page also refreshes the peer adapter, creating it first if needed.
                this.getPeerAdapter().notifyDataSetChanged();
                AppModels.getSetListLink().setLink(this.nameInput.getText().toString());
                return;
            }
        }
    }

    public WifiPeerListAdapter getPeerAdapter() {
        // The adapter is created on first use with an empty list and the host activity. It is only
        // valid on pages other than 0, where peerAdapter does not hold a toggle button.
        if ((WifiPeerListAdapter)this.peerAdapter == null) {
            ArrayList list = new ArrayList<>();
            BaseActivity host = this.host;
            this.peerAdapter = new WifiPeerListAdapter(host, list);
        }
        return (WifiPeerListAdapter)this.peerAdapter;
    }
}

/*
 * Handles TXT records found during Wi-Fi Direct service discovery. Each record is logged, then
 * merged into the TXT map of the service this listener was made for, but only while that service
 * is still the owner's current state.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

import java.util.HashMap;
import java.util.Map;

public final class WifiP2pTxtRecordListener implements WifiP2pManager.DnsSdTxtRecordListener {
    public final PlayerBase service;
    public final WifiP2pService owner;

    public WifiP2pTxtRecordListener(WifiP2pService owner, PlayerBase service) {
        this.owner = owner;
        this.service = service;
    }

    /** A new TXT record is available; merge it into the current service's record. */
    @Override
    public void onDnsSdTxtRecordAvailable(String fullDomain, Map record, WifiP2pDevice device) {
        App.logger.info("WifiP2pC onDnsSdTxtRecordAvailable: " + fullDomain + " " +
                WifiP2pDeviceUtils.describePortMap(record) + " " +
                WifiP2pDeviceUtils.describeDevice(device));
        // Records arriving after the owner has moved on to another service are dropped.
        if (owner.state != service) return;
        PlayerBase current = owner.state;
        App.logger.debug("WifiService onTxtMap: " + WifiP2pDeviceUtils.describePortMap(record)
                + " On service: " + WifiP2pDeviceUtils.describeService(service));
        App.logger.info("WifiS onTxtMap for device %s - %s",
                WifiP2pDeviceUtils.describeDevice(device), WifiP2pDeviceUtils.describePortMap(record));
        // These flags are read before the merge so that updateListener can compare the earlier
        // ready and connected state with the state after the new keys land.
        boolean wasResolved = current.isServerReady();
        boolean wasReachable = current.isConnected();
        ((HashMap) current.getTxtMap()).putAll(record);
        current.updateListener(wasResolved, wasReachable);
    }
}

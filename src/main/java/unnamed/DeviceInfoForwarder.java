/*
 * Receives Wi-Fi P2P device info from WifiP2pManager and hands each device to a
 * WifiDirectReceiver.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

public final class DeviceInfoForwarder implements WifiP2pManager.DeviceInfoListener {
   public DeviceInfoForwarder(WifiDirectReceiver target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onDeviceInfoAvailable(WifiP2pDevice device) {
      // both modes forward the device the same way
      switch(this.mode) {
         case 0:
            this.target.handleDeviceInfo(device);
            return;
         default:
            this.target.handleDeviceInfo(device);
      }
   }

   public final WifiDirectReceiver target;
   /**
    * Only picks a switch branch; every value reaches the same handleDeviceInfo call.
    */
   public final int mode;
}

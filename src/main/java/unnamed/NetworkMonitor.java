/*
 * Starts watching connectivity changes for the given context, picking the mechanism by platform
 * level. From API 24 it registers a default-network callback with the connectivity service. Below
 * that it registers a broadcast receiver for connectivity-change intents, built from two adapters
 * over this monitor. Each path keeps its registered object in its own field, so that instance
 * stays reachable after register returns.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.ArrayList;

public final class NetworkMonitor {
   public final Context context;
   public final ArrayList listeners;
   public ConnectivityOrServicesReceiver wifiReceiver;
   public NetworkStateCallback networkCallback;

   public NetworkMonitor(Context context) {
      super();
      this.context = context;
      this.listeners = new ArrayList();
   }

   public final void register() {
      int sdkInt = Build.VERSION.SDK_INT;
      final Context context = this.context;
      if (sdkInt >= 24) {
         NetworkStateCallback networkStateCallback = new NetworkStateCallback(this);
         this.networkCallback = networkStateCallback;
         Object systemService = context.getSystemService("connectivity");
         ((ConnectivityManager) systemService).registerDefaultNetworkCallback(networkStateCallback);
      } else {
         ConnectivityOrServicesReceiver connectivityOrServicesReceiver = new ConnectivityOrServicesReceiver(
            new NetworkListenerAdapter(this, 0), new NetworkListenerAdapter(this, 1)
         );
         this.wifiReceiver = connectivityOrServicesReceiver;
         context.registerReceiver(connectivityOrServicesReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
      }
   }
}

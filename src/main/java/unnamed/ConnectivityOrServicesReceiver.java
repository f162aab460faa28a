/*
 * Broadcast receiver whose constructor picks one of two behaviours. In mode 0 it checks the active
 * network on each broadcast and calls either the connected or the disconnected callback. In mode 1
 * it reacts only to broadcasts whose data names the com.google.android.gms package. There it
 * clears the tracker's pending state, sends message code 3 to the client handler, dismisses the
 * dialog if it is showing, and unregisters itself from the context held in first.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

public final class ConnectivityOrServicesReceiver extends BroadcastReceiver {
	public final int mode;
	public Object first;
	/**
	 * In mode 0 this is the disconnected callback, and first holds the connected callback. In mode
	 * 1 this is the tracker, and first is the context to unregister from, if any.
	 */
	public final Object second;

	public ConnectivityOrServicesReceiver(ConnectionCallback connected,
	                                      ConnectionCallback disconnected) {
		super();
		mode = 0;
		this.first = connected;
		this.second = disconnected;
	}

	public ConnectivityOrServicesReceiver(Tracker tracker) {
		super();
		mode = 1;
		this.second = tracker;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (mode) {
			case 0:

				// Each getClass call throws NullPointerException on a null argument before any
				// work is done.
				context.getClass();
				intent.getClass();
				Object service = context.getSystemService("connectivity");
				service.getClass();
				ConnectivityManager manager = (ConnectivityManager) service;
				boolean connected;
				// From API 24 the active network's capabilities are checked, and transports 1, 0
				// or 3 count as connected; older versions fall back to NetworkInfo.isConnected.
				if (Build.VERSION.SDK_INT >= 24) {
					NetworkCapabilities capabilities = manager
							.getNetworkCapabilities(manager.getActiveNetwork());
					connected =
							capabilities != null && (capabilities.hasTransport(1) || capabilities
									.hasTransport(0) || capabilities
									.hasTransport(3));
				} else {
					NetworkInfo networkInfo = manager.getActiveNetworkInfo();
					connected = networkInfo != null && networkInfo.isConnected();
				}
				if (connected) ((ConnectionCallback) this.first).invoke();
				else ((ConnectionCallback) this.second).invoke();
				break;
			default:
				Uri data = intent.getData();
				String str = data != null ? data.getSchemeSpecificPart() : null;

				if ("com.google.android.gms".equals(str)) {

					Tracker tracker = (Tracker) this.second;
					ServiceState state = (ServiceState) ((ServiceHolder) tracker.instance).instance;
					state.pending.set(null);
					Handler handler = state.client.handler;
					handler.sendMessage(handler.obtainMessage(3));
					Dialog dialog = (AlertDialog) tracker.dialog;
					if (dialog.isShowing()) dialog.dismiss();

					// Clearing first under the lock means only the first matching broadcast
					// unregisters the receiver.
					synchronized (this) {
						Context registeredContext = (Context) this.first;
						if (registeredContext != null)
							registeredContext.unregisterReceiver(this);
						this.first = null;
					}
				}

				break;
		}


	}
}

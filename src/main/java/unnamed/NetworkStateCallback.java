/*
 * Relays connectivity changes to a NetworkMonitor on the main thread. Each callback posts a
 * NetworkStateRunnable through a main-looper Handler, with code 0 for available and 1 for lost.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkMonitor listener;
    public final Handler handler;

    public NetworkStateCallback(NetworkMonitor listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onAvailable(@NonNull Network network) {
        // getClass() throws NullPointerException for a null network, so bad input fails here.
        network.getClass();
        handler.post(new NetworkStateRunnable(this.listener, 0));
    }

    @Override
    public final void onLost(@NonNull Network network) {
        network.getClass();
        handler.post(new NetworkStateRunnable(this.listener, 1));
    }
}

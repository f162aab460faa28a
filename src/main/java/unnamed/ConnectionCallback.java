/*
 * Receives bind results for a BaseServiceClient and turns them into handler messages tagged with
 * the request id. On connect it stores a broker proxy under the client's serviceLock and then
 * posts message 7 carrying a PostInitTask. On disconnect it clears the broker under the same lock
 * and posts message 6.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class ConnectionCallback implements ServiceConnection {

    public final BaseServiceClient client;
    public final int requestId;

    public ConnectionCallback(BaseServiceClient baseServiceClient, int requestId) {
        this.client = baseServiceClient;
        this.requestId = requestId;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        BaseServiceClient baseServiceClient = this.client;
        // A null binder means the bind produced no service, so the client's failure path runs and
        // no message is posted.
        if (iBinder == null) {
            baseServiceClient.onBindFailed();
            return;
        }
        synchronized (baseServiceClient.serviceLock) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            // A local interface that is already of the proxy type is reused directly; otherwise
            // the raw binder is wrapped in a new proxy.
            ServiceBrokerProxy broker = queryLocalInterface != null && (queryLocalInterface instanceof ServiceBrokerProxy) ? (ServiceBrokerProxy) queryLocalInterface : new ServiceBrokerProxy(iBinder);
            baseServiceClient.serviceBroker = broker;
        }
        BaseServiceClient connectedClient = this.client;
        int requestId = this.requestId;
        PostInitTask task = new PostInitTask(connectedClient, 0, null);
        Handler handler = connectedClient.handler;
        handler.sendMessage(handler.obtainMessage(7, requestId, -1, task));
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        BaseServiceClient baseServiceClient = this.client;
        synchronized (baseServiceClient.serviceLock) {
            baseServiceClient.serviceBroker = null;
        }
        int requestId = this.requestId;
        Handler handler = baseServiceClient.handler;
        // requestId goes into arg1 and the value 1 into arg2 of the message.
        handler.sendMessage(handler.obtainMessage(6, requestId, 1));
    }
}

/*
 * Passes a remote binder, interface descriptor and transaction code unchanged to
 * AbstractBinderProxy and adds no behaviour of its own.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderHandle extends AbstractBinderProxy {
    public RemoteBinderHandle(IBinder remote, String interfaceDesc, int transactionCode) {
        super(remote, interfaceDesc, transactionCode);
    }
}

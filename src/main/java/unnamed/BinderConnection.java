/*
 * Forwards a binder, an interface string and a method id unchanged to its superclass constructor.
 */
package unnamed;

import android.os.IBinder;

public final class BinderConnection extends AbstractBinderProxy {
    public BinderConnection(IBinder binder, String iface, int methodId) {
        super(binder, iface, methodId);
    }
}

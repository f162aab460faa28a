package unnamed;

import android.os.IBinder;

/**
 * Raw interface into a binder connection to a service.
 */
public final class BinderConnection
extends AbstractBinderProxy {
    /**
     * The descriptor and version are passed straight to the proxy base.
     */
    public BinderConnection(IBinder binder, String descriptor, int version) {
        super(binder, descriptor, version);
    }
}

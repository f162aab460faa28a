/*
 * Binder proxy that adds BinderInterface and passes its binder, string and int unchanged to
 * AbstractBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends AbstractBinderProxy implements BinderInterface {
    public ServiceBinderProxy(IBinder iInterface, String string, int n) {
        super(iInterface, string, n);
    }
}

/*
 * A binder proxy that passes its binder, string and int straight to AbstractBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy2 extends AbstractBinderProxy implements ServiceInterface {
	public ServiceBinderProxy2(IBinder iBinder, String str, int i) {
		super(iBinder, str, i);
	}
}

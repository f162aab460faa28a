package unnamed;

import android.os.RemoteException;

/**
 * Takes two values; a call that goes to a remote service may fail with RemoteException.
 */
public interface RemoteCall {

	void accept(Object first, Object second) throws RemoteException;
}

/*
 * Runs one request against a bound remote service: it reads the current service under the
 * connection's lock, then passes the package name, extras and a result receiver to it. An absent
 * service and every caught exception go to connection.reportError, and call always returns null.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/**
 * Calls the connected remote service with the given extras, reporting failures to the connection.
 */
public final class ServiceBindTask implements Callable<Void> {
    
    public final ServiceConnection2 connection;
    public final Bundle extras;
    public final BaseActivity activity;
    public final ResultListener listener;
    
    public ServiceBindTask(ServiceConnection2 connection, Bundle extras, BaseActivity activity,
        ResultListener listener) {
           this.connection = connection;
           this.extras = extras;
           this.activity = activity;
           this.listener = listener;
    }
    
    @Override
    public Void call() {
        ServiceConnection2 connection = this.connection;
        Bundle extras = this.extras;
        BaseActivity activity = this.activity;
        ResultListener listener = this.listener;
        
        try {
            RemoteService conn = null;
            // lock for shared access to the remote service
            synchronized (connection.lock) {
                // Only the read is locked; the remote call itself runs outside the lock.
                conn = connection.service;
            }
            if (conn == null) {
                connection.reportError(-1, 107, null);
                return null;
            }
            String pack = connection.context.getPackageName();
            // The receiver holds the activity through a weak reference, so a pending result does
            // not keep it from being collected.
            ResultReceiver2 resultHost = new ResultReceiver2(
                    new WeakReference<>(activity), listener);
            
            ((RemoteServiceProxy) conn).connect(pack, extras, resultHost);
        } catch (DeadObjectException e) {
            // A dead remote object is reported with a different first code than other exceptions.
            connection.reportError(-1, 106, e);
        } catch (Exception iEx) {
            connection.reportError(6, 106, iEx);
        }
        return null;
    }
}

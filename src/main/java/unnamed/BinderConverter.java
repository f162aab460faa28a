package unnamed;

import com.google.android.gms.auth.GoogleAuthException;

import android.os.IBinder;
import android.os.RemoteException;

public interface BinderConverter {

  /**
   * Turns a binder into its interface object. Parse failures surface as GoogleAuthException.
   */
  Object toInterface(IBinder banner) throws RemoteException, GoogleAuthException;

}

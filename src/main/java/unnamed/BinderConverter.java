package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public interface BinderConverter {

  /**
   * Turns a binder into its interface object. Parse failures surface as RemoteParseException.
   */
  Object toInterface(IBinder banner) throws RemoteException, RemoteParseException;

}

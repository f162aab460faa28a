package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** Wraps the binder of a remote service. */
public final class RemoteServiceProxy implements RemoteService, IInterface {

  public RemoteServiceProxy(IBinder wrapped) {
    this.remote = wrapped;
  }

  /**
   * The binder given at construction; asBinder returns it.
   */
  public final IBinder remote;

  @Override
  public final IBinder asBinder() {
    return remote;
  }
}

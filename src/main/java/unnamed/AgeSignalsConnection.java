/*
 * Resolves a bound binder into an age signals service, stores it on the owner's checker, registers
 * the checker's death recipient, then runs every task queued while unconnected. The owner's
 * checker must be a LicenseChecker, since each access casts it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Connects the age signals service from the binder and runs the pending tasks
 * 
 * 
 */
public final class AgeSignalsConnection extends AbstractConnectionTask
{

  /**
   * Holder whose checker field receives the service, pending tasks, log and death recipient used
   * by connect.
   */
  public final CheckerHolder owner;

  public final IBinder binder;

  /**
   * Instantiates a new service connection.
   *
   * @param holder
   *          the owner
   * @param binder
   *          to bind to the service
   */
  public AgeSignalsConnection(final CheckerHolder holder, final IBinder binder)
  {
    super();
    this.binder = binder;
    this.owner = holder;
  }

  @Override
  public void connect()
  {
    AgeSignalsService c;
    // A null binder leaves the checker's service null.
    if (binder == null)
      {
        c = (AgeSignalsService) null;
      }
    else
      {
        IBinder iBinder = binder;
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.play.agesignals.protocol.IAgeSignalsService");
        // In the same process the binder returns the service object itself, so no proxy is needed;
        // otherwise calls go through a proxy over the binder.
        if (localInterface instanceof AgeSignalsService)
          {
            c = (AgeSignalsService) localInterface;
          }
        else
          {
            c = new AgeSignalsServiceProxy(binder);
          }
      }
    ((LicenseChecker) owner.checker).service = c;
    ArrayList<Runnable> tasks = ((LicenseChecker) owner.checker).pendingTasks;
    LogTag log = ((LicenseChecker) owner.checker).log;
    log.debug("linkToDeath");
    // A failed linkToDeath is only logged, so connect goes on to run the queued tasks.
    try
      {
        ((LicenseChecker) owner.checker).service.asBinder().linkToDeath(((LicenseChecker) owner.checker).deathRecipient, 0);
      }
    catch (RemoteException e)
      {
        log.error(e, "linkToDeath failed");
      }
    ((LicenseChecker) owner.checker).connected = false;
    // Tasks run on the calling thread in queue order, after the service is stored, so each one can
    // use it; the list is then emptied so none runs twice.
    for (Runnable task : tasks)
      {
        task.run();
      }
    tasks.clear();
  }

}

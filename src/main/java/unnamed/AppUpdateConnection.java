/*
 * Finishes a service connection. It turns the delivered binder into an update-service handle on
 * the owner's manager and links the manager's death recipient to it. It then runs the manager's
 * queued tasks in order and clears the queue.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class AppUpdateConnection extends ConnectionTask {
	public AppUpdateConnection(UpdateOwner owner, IBinder binder) {
		this.owner = owner;
		this.binder = binder;
	}

	@Override
	public final void connectService() {
		a85 manager = (a85) this.owner.manager;
		int version = UpdateConstants.VERSION;
		IBinder binder = this.binder;

		AppUpdateService service;
		if (binder == null) {
			service = null;
		} else {
			IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
			// A local interface is used as is when the service lives in this process; otherwise
			// calls go through a proxy over the binder.
			if (localInterface instanceof AppUpdateService) {
				service = (AppUpdateService) localInterface;
			} else {
				service = new AppUpdateServiceProxy(binder);
			}
		}
		manager.service = service;
		TaskLogger logger = manager.logger;
		logger.debug("linkToDeath");

		// A failed link is only logged, and the queued tasks still run.
		try {
			manager.service.asBinder().linkToDeath(manager.deathRecipient, 0);
		} catch (RemoteException e) {
			logger.error(e, "linkToDeath failed");
		}

		manager.connected = false;
		for (Runnable runnable : (ArrayList<Runnable>) manager.pendingTasks) {
			runnable.run();
		}

		// The queue is cleared only after the loop has run every task, so none is dropped between
		// running and clearing.
		manager.pendingTasks.clear();
	}

	public final IBinder binder;
	public final UpdateOwner owner;
}

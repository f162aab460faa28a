/*
 * Releases a service binding. Kind 0 treats the target as a ServiceConnector and drops one
 * reference. Any other kind treats it as a BinderDeathHandler, stops death watching on its owner's
 * service binder and clears the service.
 */
package unnamed;

public final class ServiceConnectionCloser extends CloseAction {
	public final int kind;
	public final Object target;
	
	public ServiceConnectionCloser(int kind, Object target){
		this.kind = kind;
		this.target = target;
	}
	
   @Override
   public final void close() {
	   switch (kind) {
	   case 0: {
		      ServiceConnector connector = (ServiceConnector) this.target;
		      synchronized(connector.lock) {
		         // A count already at or below zero closes without decrementing. Otherwise a count
		         // of 2 drops to 1 and the connection stays open, while 1 drops to 0 and the
		         // service is unbound and disconnected, all under the lock.
		         if (connector.refCount.get() <= 0 || connector.refCount.decrementAndGet() <= 0) {
		            if (connector.service != null) {
		               connector.logger.debug("Unbind from service.");
		               connector.context.unbindService(connector.serviceConnection);
		               connector.bound = false;
		               connector.service = null;
		               connector.serviceConnection = null;
		            }

		            connector.disconnect();
		         } else {
		            connector.logger.debug("Leaving the connection open for other ongoing calls.");
		         }
		      }
		      return;
	   }
	   default: {
		      ServiceConnector connector = (ServiceConnector) ((BinderDeathHandler) this.target).owner;
		      connector.logger.debug("unlinkToDeath");
		      connector.service.asBinder().unlinkToDeath(connector.deathRecipient, 0);
		      connector.service = null;
		      connector.bound = false;
		      return;
	   }
	   }
   }
}

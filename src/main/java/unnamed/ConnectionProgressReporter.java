package unnamed;

/**
 * Library code the compiler had merged into DelegatingDispatcher, moved back to its own file and left out
 * of the build: the Play services API manager's connection-progress callback for one client (the manager,
 * the client and its API key: it posts a connection result to the manager's main handler and hands it to
 * the callbacks registered for the key); it stood in DelegatingDispatcher as the three-argument constructor,
 * dispatch and onResult2, called by nothing in the app. It needs the library's manager, key, result and
 * callback classes (ApiClientManager, Key, DispatchEvent, ConnectionCallbacks, EventRunnable).
 */
public final class ConnectionProgressReporter implements ConnectionResultListener {

    public final Object owner;
    public Object key;
    public Object delegate;
    public Object scratch;
    public Object host;
    public boolean pending;

    public ConnectionProgressReporter(final ApiClientManager host, final TunnelHandle owner, final Key key) {
        this.host = host;
        this.delegate = null;
        this.scratch = null;
        this.pending = false;
        this.owner = owner;
        this.key = key;
    }

    public void dispatch(final DispatchEvent dispatchEvent) {
        // A key with no registered callbacks drops the event.
        final ConnectionCallbacks connectionCallbacks = (ConnectionCallbacks)((ApiClientManager)this.host).callbacks.get((Key)this.key);
        if (connectionCallbacks != null) {
            connectionCallbacks.deliver(dispatchEvent);
        }
    }

    /**
     * The event is posted to the main handler, so it is delivered later and not on the calling
     * thread.
     */
    @Override
    public void onResult2( DispatchEvent event ) {
        ((ApiClientManager) this.host).mainHandler.post(
                new EventRunnable( 15, this, event, false ) );
    }
}

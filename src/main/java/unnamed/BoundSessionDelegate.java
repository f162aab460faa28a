/*
 * Adapts a SessionHandler to the ScopedCallback and Callback2 interfaces by forwarding events,
 * state, change and release calls to it unchanged. Only handle adds work. It casts the object to
 * UnitResult, gives the delegate a ReleaseCallback bound to the host and this adapter, and on a
 * non-null token clears the host's owner field through SessionHost.ownerUpdater.
 */
package unnamed;

public final class BoundSessionDelegate implements ScopedCallback, Callback2 {

    public final SessionHandler delegate;
    public final SessionHost host;

    public BoundSessionDelegate(SessionHost host, SessionHandler delegate) {
        this.host = host;
        this.delegate = delegate;
    }

    @Override
    public final void notifyEvent(EventSegment segment, int j) {
        delegate.notifyEvent(segment, j);
    }

    @Override
    public final FlowOperator getState() {
        return delegate.state;
    }

    @Override
    public final void onChanged(Object obj) {
        delegate.onChanged(obj);
    }

    @Override
    public final ResultToken handle(Object obj, CancelHandler cancelHandler) {
        // Throws ClassCastException when obj is not a UnitResult.
        UnitResult aresult = (UnitResult) obj;
        ReleaseCallback callback = new ReleaseCallback(host, this);
        ResultToken subscription = delegate.tryHandle(aresult, callback);
        // When the token is null, the owner field is left as it is and null is returned.
        if (subscription != null) {
            SessionHost.ownerUpdater.set(host, null);
        }
        return subscription;
    }

    @Override
    public final void release(Object obj) {
        delegate.release(obj);
    }

}

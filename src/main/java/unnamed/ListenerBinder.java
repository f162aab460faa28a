/*
 * Registers itself as the single binder of a LoaderState on construction and fails with an
 * illegal-state error if one is already present. onStart marks the target active, clears its
 * paused and load-pending flags, drains its permits and rebinds it. onStop only clears active. A
 * pending request and callback let rebindIfReady detach and bind again, and onDetach drops both.
 */
package unnamed;

public final class ListenerBinder extends LoaderBase {

    public LifecycleHolder pendingRequest;

    public LoadCallback pendingCallback;

    public final LoaderState target;

    public ListenerBinder(LoaderState target) {
        this.target = target;
        if (target.binder != null) {
            Check.throwIllegalState("There is already a listener registered");
            throw null;
        }
        target.binder = this;
    }

    @Override
	public void onStart() {
		target.active = true;
		target.paused = false;
		target.loadPending = false;
		target.permits.drainPermits();
		target.rebind();
    }

    @Override
	public void onStop() {
		target.active = false;
    }

    @Override
    public void onDetach(LoaderOwner requestManager) {
        super.onDetach(requestManager);
        pendingRequest = null;
        pendingCallback = null;
    }

    public void rebindIfReady() {
        if (pendingRequest == null || pendingCallback == null) {
            return;
        }
        super.onDetach(pendingCallback);
        bind(pendingRequest, pendingCallback);
    }

    @Override
	public String toString() {
        // Builds text such as LoaderInfo{1a2b3c #0 : SimpleName{4d5e}}, from the identity hashes
        // of this object and of the target's class.
        return new StringBuilder(64).append("LoaderInfo{").append(Integer.toHexString(System.identityHashCode(this)))
                .append(" #").append("0").append(" : ")
                .append(this.target.getClass().getSimpleName()).append("{")
                .append(Integer.toHexString(System.identityHashCode(this.target.getClass()))).append("}}").toString();
    }
}

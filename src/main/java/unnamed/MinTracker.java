package unnamed;

public final class MinTracker {

    public LifecycleState currentMin;
    public Listener2 delegate;

    // lowers the tracked state while the event is dispatched, then takes the event's state
    public final void applyMin(ObserverEvent lifecycleEvent, ObserverKey info) {
        // During dispatch, currentMin is the lower of the old and target states; afterwards it is
        // the target.
        LifecycleState lastMin = this.currentMin, minAfterEvent = info.getTargetState();
        this.currentMin = minAfterEvent.compareTo(lastMin) < 0 ? minAfterEvent : lastMin;

        delegate.onStateChanged(lifecycleEvent, info);
        this.currentMin = minAfterEvent;
    }
}

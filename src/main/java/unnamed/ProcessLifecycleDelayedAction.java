package unnamed;

/**
 * The process lifecycle owner's delayed dispatch (androidx.lifecycle's ProcessLifecycleOwner): a
 * while after the last activity paused it sends ON_PAUSE, and ON_STOP once none is started.
 * It stood in DelayedRunnable as kind 16; nothing in the app builds it.
 */
public final class ProcessLifecycleDelayedAction implements Runnable {

  public final LifecycleTracker target;

  public ProcessLifecycleDelayedAction(LifecycleTracker target) {
    this.target = target;
  }

  @Override
  public final void run() {
    LifecycleTracker lifecycleTracker=target;
    LifecycleRegistry lifecycleRegistry=lifecycleTracker.registry;
    // A zero resumed count dispatches pause and sets firstResume. Stop is dispatched only once
    // firstResume is set and nothing is started.
    if (lifecycleTracker.resumedCount==0 ){
      lifecycleTracker.firstResume=true;
      lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
    }
    if (lifecycleTracker.startedCount==0 && lifecycleTracker.firstResume){
      lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
      lifecycleTracker.paused=true;
    }
  }
}

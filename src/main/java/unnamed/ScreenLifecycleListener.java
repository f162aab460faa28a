package unnamed;

/**
 * Listener of a screen's lifecycle ({@link BaseActivity#addLifecycleListener(ScreenLifecycleListener)}): the
 * screen passes its resume, pause, stop and destroy on. Each step does nothing unless overridden.
 */
public interface ScreenLifecycleListener {

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}

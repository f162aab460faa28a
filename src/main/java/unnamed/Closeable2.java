package unnamed;

/**
 * Listener of a screen's lifecycle ({@link BaseActivity#addLifecycleListener(Closeable2)}): the
 * screen passes its resume, pause, stop and destroy on. Each step does nothing unless overridden.
 */
public interface Closeable2 {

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

/*
 * Lifecycle states in declaration order, DESTROYED lowest and RESUMED highest.
 */
package unnamed;

public enum LifecycleState {
    DESTROYED,

    INITIALIZED,

    CREATED,

    STARTED,

    RESUMED;
}

/*
 * Holds one shared InstanceHolder in INSTANCE; it has no state of its own.
 */
package unnamed;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}

/*
 * Adds no members to Listener, so any behaviour comes from the interface itself.
 */
package unnamed;

public final class EmptyListener implements Listener {
}

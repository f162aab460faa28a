/*
 * Plain mutable holder of three boolean flags and a counter.
 */
package unnamed;

public final class FlagState {
    public boolean closed;
    public boolean ready;
    public boolean enabled;
    public int count;
}

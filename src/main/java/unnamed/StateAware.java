/*
 * Contract for resetting, reading and changing an int-array state.
 */
package unnamed;

public interface StateAware {

    void reset();
    int[] getState();
    boolean onStateChange( int[] array );

}

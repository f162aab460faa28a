/*
 * Contract for a component that takes an AudioBuffer listener and receives update notifications.
 */
package unnamed;

public interface CallbackHandler {

    void setListener(AudioBuffer listener);

    void onUpdate( );
}

package unnamed;

import android.view.KeyEvent;

/**
 * Receives raw key events.
 */
public interface KeyEventHandler
{

    /**
     * Is called if a key event is received.
     *
     * @param keyEvent received key event
     * @return true, if the event is handled, false otherwise
     */
    boolean onKey(KeyEvent keyEvent);

}

/*
 * Holds one TimerActivity reference, set once in the constructor and never reassigned.
 */
package unnamed;

import de.bravitro.droid.timer.TimerActivity;

public final class TimerActivityHolder {
    
    public final TimerActivity activity;
    
    public TimerActivityHolder(final TimerActivity objectIn) {
        this.activity = objectIn;
    }
}

package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch Listener that just consumes every event
 */
public final class ConsumingTouchListener implements View.OnTouchListener
{
    /**
     * Returns true for every event, so the touch is always consumed and no listener below receives
     * it.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        return true;
    }
}

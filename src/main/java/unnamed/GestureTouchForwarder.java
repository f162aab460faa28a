package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A library view's touch listener that hands each touch to the view's gesture detector. It stood
 * in TouchDispatcher3 as kind 0; nothing in the app builds it.
 */
public final class GestureTouchForwarder implements View.OnTouchListener {
    public final Object target;

    public GestureTouchForwarder(Object target) {
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ((ViewWrapper) target).detector.onTouchEvent(motionEvent);
    }
}

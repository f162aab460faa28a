/*
 * Handles touches in two ways chosen by kind. With kind 3 the target is a ScaleActivity, and a
 * press opens ScaleFretboardActivity; any other kind treats the target as a GestureDetector and
 * the touched view as Checkable.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.scale.ScaleFretboardActivity;

public final class TouchDispatcher3 implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatcher3(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled;
        switch (kind) {
            case 3:
                // Only ACTION_DOWN is consumed, so the activity starts once per press, and move
                // and release events pass through unhandled.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    AppNavigator navigator = App.dialogs;
                    ScaleActivity scaleActivity = (ScaleActivity) target;
                    navigator.getClass();
                    AppNavigator.startActivitySafely(scaleActivity, ScaleFretboardActivity.class, null);
                    return true;
                }
                return false;
            default:
                // Events reach the detector only while the view is checked; when it is unchecked,
                // the short-circuit returns false without feeding the detector, so the view's own
                // touch handling proceeds.
                if (((Checkable) view).isChecked() && ((GestureDetector) target).onTouchEvent(motionEvent)) {
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
        }
    }
}

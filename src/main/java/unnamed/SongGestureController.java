package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the song's web view: a single tap shows or hides the song screen's controls, a double
 * tap presses the play button. The web view still gets every touch, so it scrolls, zooms and
 * follows links; the tap message is sent a moment late so that a link click (message 1) marks the
 * touch first and the controls stay as they are.
 */
public final class SongGestureController extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {

    /** Delay of the tap message, in milliseconds */
    public static final long TAP_DELAY = 150L;

    public final SongWebViewController controller;

    public final GestureDetector detector;

    /** The song shown; no double tap plays without one */
    public Song song;

    public SongGestureController(SongWebViewController controller) {
        this.controller = controller;
        this.detector = new GestureDetector(controller.activity, this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            controller.webViewTouched = false;
        }
        detector.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        controller.handler.sendEmptyMessageDelayed(2, TAP_DELAY);
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (song != null) {
            controller.handler.sendEmptyMessage(3);
        }
        return false;
    }
}

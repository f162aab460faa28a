package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows a panel of controls and hides it again after a delay. The second view either appears and
 * disappears with the panel (the song footer's background box) or, as a touch area, stays as it
 * is (the video under its controls).
 */
public final class AutoHideController implements Runnable {
    /** the controls */
    public final View view;
    public final View secondView;
    public final int delayMillis;
    /** the second view is the area the controls lie over and is never hidden */
    public final boolean touchArea;
    /** off, the controls stay until hide is called */
    public boolean enabled = true;
    /** set for the video player's controls: a tap on them is meant to hide them */
    public boolean hideOnTouch;
    /** start hides the controls instead of showing them */
    public boolean startHidden;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AutoHideController(View view, View secondView, int delayMillis, boolean touchArea) {
        this.view = view;
        this.secondView = secondView;
        this.delayMillis = delayMillis;
        this.touchArea = touchArea;
    }

    /** the controls' first state */
    public void start() {
        if (startHidden) {
            hide();
        } else {
            show();
        }
    }

    /** shows the controls; with auto-hide on they go again after the delay */
    public void show() {
        handler.removeCallbacks(this);
        setVisible(true);
        if (enabled) {
            handler.postDelayed(this, delayMillis);
        }
    }

    public void hide() {
        handler.removeCallbacks(this);
        setVisible(false);
    }

    @Override
    public void run() {
        hide();
    }

    private void setVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (view != null) {
            view.setVisibility(visibility);
        }
        if (secondView != null && !touchArea) {
            secondView.setVisibility(visibility);
        }
    }
}

package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * AppCompat ListPopupWindow's touch interceptor: a press inside the showing popup starts its
 * delayed resize runnable, a release cancels it. The compiler had merged it into TouchDispatcher3
 * as kind 1; nothing in the app makes one, and it needs the popup's internal handler and runnable
 * (PopupMenuHelper), so this file stays out of the build (README).
 */
public final class PopupTouchInterceptor implements View.OnTouchListener {

    public final Object target;

    public PopupTouchInterceptor(Object target) {
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PopupMenuHelper popupMenuHelper = (PopupMenuHelper) target;
        Runnable runnable = popupMenuHelper.pressRunnable;
        Handler handler = popupMenuHelper.handler;
        PopupWindow popupWindow = popupMenuHelper.popup;
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Only a press inside the showing popup starts the 250 ms delayed runnable. A
        // release cancels it, and any other event leaves it as it is.
        if (action != 0 || popupWindow == null || !popupWindow.isShowing() || x < 0 || x >= popupWindow.getWidth() || y < 0 || y >= popupWindow.getHeight()) {
            if (action == 1) {
                handler.removeCallbacks(runnable);
            }
        } else {
            handler.postDelayed(runnable, 250L);
        }
        // Returns false so the popup's own touch handling still runs.
        return false;
    }
}

/*
 * Drags a PromptDialog's window with touch. On down it records the raw touch point and the
 * window's x/y; on each move it sets the window to that origin plus the finger's offset. The title
 * bar takes the accent colour while pressed and the icon colour on release.
 */
package unnamed;

import de.bravitro.droid.R;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class WindowDragListener implements View.OnTouchListener {

    public int deltaX;
    public int deltaY;
    public int originX;
    public int originY;
    public final PromptDialog owner;
    public int startX;
    public int startY;

    public WindowDragListener(PromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Secondary-pointer actions carry index bits and fall to the default case.
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Get current position
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                WindowManager.LayoutParams wndParams = owner.getWindow().getAttributes();
                originX = wndParams.x;
                originY = wndParams.y;

                owner.titleBar.setBackgroundColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.appAccentColor));
                return true;

            case MotionEvent.ACTION_UP:
                owner.titleBar.setBackgroundColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.appIconColor));
                return true;

            case MotionEvent.ACTION_MOVE:
                // Calculate the delta
                deltaX = (int) event.getRawX() - startX;
                deltaY = (int) event.getRawY() - startY;
                // Get current position
                wndParams = owner.getWindow().getAttributes();
                // Set the new position
                wndParams.x = originX + deltaX;
                wndParams.y = originY + deltaY;
                owner.getWindow().setAttributes(wndParams);
                return true;

            default:
                // Every event is consumed, so the view keeps receiving the whole gesture.
                return true;
        }
    }
}

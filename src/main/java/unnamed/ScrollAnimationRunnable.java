package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import java.util.WeakHashMap;

/**
 * AppCompat's auto-scroll helper's scroll-animation runnable: while the helper animates, it resets the
 * ramp when asked, sends the list one cancel event, scrolls it by the ramped velocity and posts
 * itself again until the ramp-down ends. Its body stood in TaskRunner4 as kind 2, where the compiler
 * had merged it; nothing in the app calls it (AutoScrollListener now builds it by its name). It works
 * on the helper's internal list, scroll animation and view registry, so this file stays out of the
 * build (README).
 */
public final class ScrollAnimationRunnable implements Runnable {

    public final Object target;

    public ScrollAnimationRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                AutoScroller scroller = (AutoScroller) this.target;
                MenuPopup3 list = scroller.view;
                ScrollAnimation animation = scroller.animation;
                if (scroller.animating) {
                    if (scroller.needsReset) {
                        scroller.needsReset = false;
                        long now = animation.startTime = AnimationUtils.currentAnimationTimeMillis();
                        animation.stopTime = -1L;
                        animation.deltaTime = now;
                        animation.stopValue = 0.5F;
                    }
                    // Stops when the ramp-down after stopTime has elapsed or the scroller declines
                    // to continue.
                    if (animation.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > animation.stopTime + animation.rampDownDuration || !scroller.shouldAnimate()) {
                        scroller.animating = false;
                    } else {
                        if (scroller.needsCancel) {
                            scroller.needsCancel = false;
                            long uptimeMillis;
                            // Action 3 is ACTION_CANCEL, sent so the list drops its own touch
                            // handling while auto-scrolling.
                            MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(),
                                    uptimeMillis, 3, 0.0F, 0.0F, 0);
                            list.onTouchEvent(event);
                            event.recycle();
                        }
                        if (animation.deltaTime != 0L) {
                            long currentTime = AnimationUtils.currentAnimationTimeMillis();
                            float value = animation.valueAt(currentTime);
                            long elapsed = currentTime - animation.deltaTime;
                            animation.deltaTime = currentTime;
                            // The factor 4v - 4v² peaks at v = 0.5, so scroll speed is greatest
                            // mid-ramp and zero at both ends.
                            int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * animation.velocity);
                            scroller.listView.scrollListBy(delta);
                            WeakHashMap registry = ViewSupport.viewRegistry;
                            list.postOnAnimation(this);
                        } else {
                            ErrorUtil.illegalState("Cannot compute scroll delta before calling start()");
                        }
                    }
                }
                return;
    }
}

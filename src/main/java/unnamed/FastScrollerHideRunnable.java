package unnamed;

import android.animation.ValueAnimator;

/**
 * RecyclerView's fast scroller hide runnable: from the visible or fading-in state it fades the
 * scroller out over 500 ms. Its body stood in TaskRunner4 as kind 12, where the compiler had merged
 * it; nothing in the app calls it (FastScroller now builds it by its name). It works on the fast
 * scroller's internal animator and state, so this file stays out of the build (README).
 */
public final class FastScrollerHideRunnable implements Runnable {

    public final Object target;

    public FastScrollerHideRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                FadeAnimator fader = (FadeAnimator) this.target;
                ValueAnimator animator = fader.animator;
                int state = fader.animationState;
                // Only states 1 and 2 start the fade-out, and only state 1 has a running animator
                // to cancel; the fade runs from the current value down to 0 over 500 ms.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                fader.animationState = 3;
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                animator.setDuration(500L);
                animator.start();
                return;
    }
}

/*
 * Runs a repeating ObjectAnimator that drives the animationFraction property from 0 to 1 over
 * config.durationScale times 333 ms. createAnimator builds the animator once, and later calls
 * reuse it. onPause builds it, resets the segments and starts it; stop builds it, refreshes the
 * duration and resets the segments without starting; start only cancels an existing animator.
 * initSegments sets stage to 1 and gives every segment the first configured color and half the gap
 * size.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import java.util.ArrayList;

public final class FractionAnimation extends IndeterminateAnimatorDelegate {

    public static final ViewProperty FRACTION = new ViewProperty(Float.class, "animationFraction", 6);

    public boolean active;

    public float fraction;

    public ObjectAnimator animator;

    public int stage = 1;

    public final IndicatorSpec config;

    public final Easing buffer;

    public FractionAnimation(final IndicatorSpec config) {
        super(3);
        this.config = config;
        this.buffer = new Easing(1);
    }

    @Override
    public final void setOptions(final CompletionCallback callback) {}

    public final void initSegments() {
        active = true;
        stage = 1;

        for (ActiveSegment next : (ArrayList<ActiveSegment>) segments) {
            next.color = this.config.colors[0];
            // For example, gapSize 8 gives 4.
            next.gap = this.config.gapSize / 2;
        }
    }

    @Override
    public final void start() {
        Animator anim = this.animator;
        if (anim != null) {
            anim.cancel();
        }
    }

    @Override
    public final void stop() {
        createAnimator();
        // Refreshing the duration here picks up a changed durationScale; a scale of 1.5 gives
        // (long) 499.5, which is 499 ms.
        this.animator.setDuration((long) (this.config.durationScale * 333.0f));
        initSegments();
    }

    @Override
    public final void onOpen() {}

    @Override
    public final void onPause() {
        createAnimator();
        initSegments();
        this.animator.start();
    }

    @Override
    public final void flush() {}

    public final void createAnimator() {
        ObjectAnimator createAnimator;
        if (this.animator == null) {
            createAnimator = ObjectAnimator.ofFloat(this, FRACTION, 0.0f, 1.0f);
            this.animator = createAnimator;
            createAnimator.setDuration((long) (this.config.durationScale * 333.0f));
            // A null interpolator makes ValueAnimator use linear timing.
            this.animator.setInterpolator(null);
            // -1 is ValueAnimator.INFINITE, so the animator repeats until cancelled.
            this.animator.setRepeatCount(-1);
            this.animator.addListener(new AnimatorCallback(6, this));
        }
    }
}

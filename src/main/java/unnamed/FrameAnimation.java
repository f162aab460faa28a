/*
 * Plays an AnimationDrawable by animating its currentIndex property with an ObjectAnimator, driven
 * by an interpolator that is given every frame's duration. The constructor fills the
 * interpolator's frame times and sets the animator's length to their sum. In reverse mode it
 * stores those times last-to-first and runs the index from the last frame down to 0. start,
 * reverse and stop only forward to the animator, and isOneShot reports the flag given at
 * construction.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

public final class FrameAnimation extends DrawableTransition {
    public final ObjectAnimator animator;
    public final boolean oneShot;

    public FrameAnimation(AnimationDrawable animation, boolean reverse, boolean oneShot) {
        int i;
        int start;
        int end;
        int count = animation.getNumberOfFrames();
        if (reverse) {
            start = count - 1;
        } else {
            start = 0;
        }
        if (reverse) {
            end = 0;
        } else {
            end = count - 1;
        }
        FrameTimeInterpolator interpolator = new FrameTimeInterpolator();
        int count2 = animation.getNumberOfFrames();
        interpolator.frameCount = count2;
        // Allocates the frame-time array only when there is none or it is too short for the frame
        // count.
        if (interpolator.frameTimes == null || interpolator.frameTimes.length < count2) {
            interpolator.frameTimes = new int[count2];
        }
        int[] frameTimes = interpolator.frameTimes;
        int totalTime = 0;
        for (i = 0; i < count2; i++) {
            // In reverse mode slot i holds frame (count - 1 - i); with 3 frames, slot 0 holds
            // frame 2's duration.
            frameTimes[i] = animation.getDuration(reverse ? (count2 - i) - 1 : i);
            totalTime += frameTimes[i];
        }
        interpolator.totalDuration = totalTime;
        ObjectAnimator animator = ObjectAnimator.ofInt(animation, "currentIndex", new int[]{start, end});
        // Starting this animator cancels any other ObjectAnimator running on the same drawable and
        // property.
        animator.setAutoCancel(true);
        // The total is the sum of every frame, so frames of 100, 100 and 200 ms give 400 ms.
        animator.setDuration((long) interpolator.totalDuration);
        animator.setInterpolator(interpolator);

        this.oneShot = oneShot;
        this.animator = animator;
    }

    @Override
    public final boolean isOneShot() {
        return this.oneShot;
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }

    @Override
    public final void start() {
        this.animator.start();
    }

    @Override
    public final void stop() {
        this.animator.cancel();
    }
}

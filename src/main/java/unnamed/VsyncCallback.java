/*
 * Runs one frame of the spring animations kept by an animation handler, then asks the
 * Choreographer for another frame while any remain. Each registered animation waits until its
 * delayed start has passed, uses its first frame only to record a time, and on later frames is
 * stepped by its spring for the elapsed time divided by the duration scale. A finished animation
 * is marked stopped, its slot in the shared callback list is set to null and the list is flagged
 * dirty, and its end listeners may hide a completed progress indicator. Null slots are removed
 * only after the pass, so indexes never shift while the list is being walked.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import java.util.ArrayList;

/**
 * The frame callback of the dynamic-animation AnimationHandler (AnimationFrameHandler's
 * vsyncCallback): on each frame it advances every running spring animation and posts the next
 * frame while any remain. Its body stood in TaskDispatcher as task 1, where the compiler had
 * merged it; nothing in the app calls it. The animation handler and spring classes are the
 * library's own internals, so this file stays out of the build (README).
 */
public final class VsyncCallback implements Runnable {

    /**
     * An AnimationHandler; the handler whose frame is run is the owner of its dispatcher.
     */
    public final Object payload;

    public VsyncCallback(Object payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
                // Advances all running spring animations by one frame
                AnimationHandler animationHandler = (AnimationHandler) ((AnimationHandler) payload).dispatcher.owner;
                // Every animation in this pass uses the same frame time, so their steps stay in
                // sync.
                long frameTime = SystemClock.uptimeMillis();
                ArrayList callbacks = animationHandler.animationCallbacks;
                long currentTime = SystemClock.uptimeMillis();
                for (int i = 0; i < callbacks.size(); i++) {
                    SpringMotion animation = (SpringMotion) callbacks.get(i);
                    if (animation == null) {
                        continue;
                    }
                    LightArrayMap delayedStartTimes = animationHandler.delayedStartTimes;
                    // A delayed animation is skipped until its start time is in the past, then
                    // dropped from the map so later frames no longer check it.
                    Long startTime = (Long) delayedStartTimes.get(animation);
                    if (startTime != null) {
                        if (startTime >= currentTime) {
                            continue;
                        }
                        delayedStartTimes.remove(animation);
                    }
                    long lastFrameTime = animation.lastFrameTime;
                    // A zero time marks the first frame: only the time is recorded and the current
                    // value applied, with no spring step.
                    if (lastFrameTime == 0L) {
                        animation.lastFrameTime = frameTime;
                        animation.setPropertyValue(animation.value);
                    } else {
                        animation.lastFrameTime = frameTime;
                        float durationScale = SpringMotion.getAnimationHandler().durationScale;
                        // A duration scale of 0 turns the step into Integer.MAX_VALUE
                        // milliseconds. A scale of 2 with frames 16 ms apart gives a step of 8 ms.
                        long deltaT = durationScale == 0.0F ? 2147483647L : (long) ((frameTime - lastFrameTime) / durationScale);
                        boolean endRequested = animation.endRequested;
                        float pendingPosition = animation.pendingPosition;
                        boolean finished;
                        // An end request jumps straight to the final position, taking a pending
                        // target first if one was set. Float.MAX_VALUE means no pending target.
                        if (endRequested) {
                            if (pendingPosition != Float.MAX_VALUE) {
                                animation.spring.finalPosition = pendingPosition;
                                animation.pendingPosition = Float.MAX_VALUE;
                            }
                            animation.value = (float) animation.spring.finalPosition;
                            animation.velocity = 0.0F;
                            animation.endRequested = false;
                            finished = true;
                        } else {
                            SpringSettings spring = animation.spring;
                            float value = animation.value;
                            float velocity = animation.velocity;
                            // A new target set during a frame splits the step: half toward the old
                            // target, then the target is switched and the other half is run from
                            // that state. A 17 ms step becomes two steps of 8 ms because of
                            // integer division.
                            if (pendingPosition != Float.MAX_VALUE) {
                                long halfDelta = deltaT / 2L;
                                MotionState state = spring.updateValues(value, velocity, halfDelta);
                                SpringSettings pendingSpring = animation.spring;
                                pendingSpring.finalPosition = animation.pendingPosition;
                                animation.pendingPosition = Float.MAX_VALUE;
                                MotionState pendingState = pendingSpring.updateValues(state.value, state.velocity, halfDelta);
                                animation.value = pendingState.value;
                                animation.velocity = pendingState.velocity;
                            } else {
                                MotionState state = spring.updateValues(value, velocity, deltaT);
                                animation.value = state.value;
                                animation.velocity = state.velocity;
                            }
                            // Keeps the value within the finite float range.
                            animation.value = Math.max(animation.value, -Float.MAX_VALUE);
                            animation.value = Math.min(animation.value, Float.MAX_VALUE);
                            float clampedValue = animation.value;
                            float currentVelocity = animation.velocity;
                            SpringSettings springSettings = animation.spring;
                            // The animation ends only when both the speed and the distance to the
                            // target are under their thresholds, and then snaps exactly onto the
                            // target with zero velocity.
                            if (Math.abs(currentVelocity) < springSettings.velocityThreshold
                                    && Math.abs(clampedValue - (float) springSettings.finalPosition) < springSettings.valueThreshold) {
                                animation.value = (float) animation.spring.finalPosition;
                                animation.velocity = 0.0F;
                                finished = true;
                            } else {
                                finished = false;
                            }
                        }
                        // Clamps again so the end-request path is bounded as well.
                        animation.value = Math.min(animation.value, Float.MAX_VALUE);
                        animation.value = Math.max(animation.value, -Float.MAX_VALUE);
                        animation.setPropertyValue(animation.value);
                        if (finished) {
                            ArrayList endListeners = animation.endListeners;
                            animation.running = false;
                            AnimationHandler sharedHandler = SpringMotion.getAnimationHandler();
                            sharedHandler.delayedStartTimes.remove(animation);
                            ArrayList sharedCallbacks = sharedHandler.animationCallbacks;
                            // The slot is set to null instead of removed, so indexes do not shift
                            // during the loop. Null slots are skipped and then dropped by the
                            // dirty pass below.
                            int index = sharedCallbacks.indexOf(animation);
                            if (index >= 0) {
                                sharedCallbacks.set(index, null);
                                sharedHandler.listDirty = true;
                            }
                            animation.lastFrameTime = 0L;
                            animation.startValueIsSet = false;
                            for (int j = 0; j < endListeners.size(); j++) {
                                if (endListeners.get(j) != null) {
                                    // Drawable levels run from 0 to 10000, so only a full
                                    // indicator is hidden.
                                    ProgressIndicatorView indicator = ((ProgressEndListener) endListeners.get(j)).indicator;
                                    // Hide a completed indicator, but not before its minimum show time passed
                                    if (indicator.getProgressDrawable() != null
                                            && indicator.getProgressDrawable().getLevel() == 10000) {
                                        DelayedHideRunnable delayedHide = indicator.delayedHide;
                                        // A value other than 0 (VISIBLE) means the indicator is
                                        // not shown yet, so its pending show is cancelled instead.
                                        if (indicator.getVisibility() != 0) {
                                            indicator.removeCallbacks(indicator.delayedShow);
                                        } else {
                                            indicator.removeCallbacks(delayedHide);
                                            // The hide waits out the minimum show time. Shown 300
                                            // ms ago with a 500 ms minimum, the hide is posted 200
                                            // ms later.
                                            long elapsed = SystemClock.uptimeMillis() - indicator.showStartTime;
                                            long minHideDelay = indicator.minHideDelay;
                                            if (elapsed >= minHideDelay) {
                                                delayedHide.run();
                                            } else {
                                                indicator.postDelayed(delayedHide, minHideDelay - elapsed);
                                            }
                                        }
                                    }
                                }
                            }
                            // Walks backwards so each removal leaves the indexes still to be
                            // visited unchanged.
                            for (int j = endListeners.size() - 1; j >= 0; j--) {
                                if (endListeners.get(j) == null) {
                                    endListeners.remove(j);
                                }
                            }
                        }
                    }
                }
                // Compacts the list only when a slot was nulled during the pass, again from the
                // back.
                if (animationHandler.listDirty) {
                    for (int i = callbacks.size() - 1; i >= 0; i--) {
                        if (callbacks.get(i) == null) {
                            callbacks.remove(i);
                        }
                    }
                    // On API 33 and later, the duration-scale listener is dropped once no
                    // animation is left.
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        animationHandler.durationScaleListener.unregister();
                    }
                    animationHandler.listDirty = false;
                }
                // With no animations left, no frame is posted and the loop stops until something
                // posts a frame again.
                if (callbacks.size() > 0) {
                    ((Choreographer) animationHandler.scheduler.choreographer)
                            .postFrameCallback(new RunnableFrameCallback(animationHandler.frameRunnable));
                }
    }
}

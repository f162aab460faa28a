package unnamed;

import android.view.View;

import java.util.LinkedList;

/**
 * The tutorial overlays shown one after the other on a screen (see BaseActivity's resume): the
 * activity, the overlays still to show and their common look.
 */
public final class ShowcaseSequence {
    /** How many overlays the screen offers at most, and whether the sequence has begun. */
    public final int maxSteps;
    public boolean started;
    public BaseActivity activity;
    public LinkedList steps;
    public ShowcaseConfig config;

    public ShowcaseSequence(int maxSteps, boolean started) {
        this.maxSteps = maxSteps;
        this.started = started;
    }

    /** Shows the overlays one after the other: each next one once the one before is dismissed. */
    public void start() {
        ShowcaseView next = (ShowcaseView) steps.poll();
        if (next == null || activity.isFinishing()) {
            return;
        }
        started = true;
        next.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                start();
            }
        });
        next.show(activity);
    }
}

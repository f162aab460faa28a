package unnamed;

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
}

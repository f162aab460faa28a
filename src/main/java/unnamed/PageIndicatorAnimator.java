/*
 * Builds a value animator for the ink page indicator's move from one selected item to another. The
 * duration is taken from indicator.u and the interpolator from indicator.l. It picks one pair of x
 * bounds from positions in indicator.E and fills indicator.P with one RevealAnimator per step. It
 * then registers update and end listeners that both receive this animator.
 */
package unnamed;

import io.github.dreierf.materialintroscreen.widgets.InkPageIndicator;

public final class PageIndicatorAnimator extends PendingAnimator {

    public final InkPageIndicator indicator;

    public PageIndicatorAnimator(InkPageIndicator indicator, int selectedItemStart, int selectedItemEnd, int idxDiff, StartCondition settings) {
        super(settings);
        this.indicator = indicator;

        long animDuration = indicator.u;
        float strokeWidth = indicator.s;

        setDuration(animDuration);
        setInterpolator(indicator.l);

        float startX, endX, secondStartX, secondEndX;

        // Moving forward, the first pair spans from the start position to the end position. Moving
        // back, the first pair collapses to a single value, so the second pair is used instead.
        if (selectedItemEnd > selectedItemStart) {
            startX = Math.min(indicator.E[selectedItemStart], indicator.C) - strokeWidth;
            endX = indicator.E[selectedItemEnd] - strokeWidth;
            secondStartX = indicator.E[selectedItemEnd] + strokeWidth;
            secondEndX = indicator.E[selectedItemEnd] + strokeWidth;
        } else {
            startX = indicator.E[selectedItemEnd] - strokeWidth;
            endX = indicator.E[selectedItemEnd] - strokeWidth;
            secondStartX = Math.max(indicator.E[selectedItemStart], indicator.C) + strokeWidth;
            secondEndX = indicator.E[selectedItemEnd] + strokeWidth;
        }

        indicator.P = new RevealAnimator[idxDiff];
        final int[] indices = new int[idxDiff];

        // A forward move whose first bounds coincide also falls through to the second branch.
        // Example: start 1, end 3 and idxDiff 2 give reveal indices 1 and 2 here, while a backward
        // move from 3 to 1 gives indices 3 and 2 below.
        if (startX != endX) {
            setFloatValues(startX, endX);

            for (int i = 0; i < idxDiff; i++) {
                int index = selectedItemStart + i;
                indicator.P[i] = new RevealAnimator(indicator, index,
                        new StartCondition(1, indicator.E[index]));

                indices[i] = index;
            }
            addUpdateListener(new DotUpdateListener(this, 0));

        } else {
            setFloatValues(secondStartX, secondEndX);

            for (int i = 0; i < idxDiff; i++) {
                int index = selectedItemStart - i;
                indicator.P[i] = new RevealAnimator(indicator, index,
                        new StartCondition(0, indicator.E[index]));

                indices[i] = index;
            }
            addUpdateListener(new DotUpdateListener(this, 1));
        }

        // The end listener receives the chosen indices together with both start bounds.
        addListener(new RetreatEndListener(this, indices, startX, secondStartX));

    }

}

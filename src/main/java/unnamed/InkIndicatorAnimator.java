/*
 * Sets up a float animation from 1.0E-5 to 1.0 for one page of an ink page indicator. Its duration
 * and interpolator come from the indicator's u and l fields. It then attaches an update listener
 * and a state listener built with codes 3 and 5 around itself.
 */
package unnamed;

import io.github.dreierf.materialintroscreen.widgets.InkPageIndicator;

public final class InkIndicatorAnimator extends BaseIndicatorAnimator {
    public final InkPageIndicator indicator;
    public final int pageIndex;

    public InkIndicatorAnimator(InkPageIndicator indicator, int pageIndex, IndicatorOwner floatValueOwner) {
        super(floatValueOwner);
        this.indicator = indicator;
        this.setFloatValues(new float[]{1.0E-5F, 1.0F});
        this.pageIndex = pageIndex;
        this.setDuration(indicator.u);
        this.setInterpolator(indicator.l);
        this.addUpdateListener(new ValueUpdateListener(3, this));
        this.addListener(new AnimatorStateListener(5, this));
    }
}

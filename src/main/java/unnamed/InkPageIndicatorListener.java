/*
 * Animator listener that changes an InkPageIndicator's flags when an animation starts or ends,
 * with the behaviour picked by the type given at construction. At the end, type 0 calls e() and
 * clears K, and any other type sets D. Type 1 also clears D at the start, so for that type D is
 * cleared when the animation starts and set again when it ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import io.github.dreierf.materialintroscreen.widgets.InkPageIndicator;

public final class InkPageIndicatorListener extends AnimatorListenerAdapter {
    public final InkPageIndicator indicator;
    public final int animationType;

    public InkPageIndicatorListener(InkPageIndicator indicator, int type) {
        super();
        this.animationType = type;
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (animationType) {
            case 0: {
                final InkPageIndicator indicator = this.indicator;

                indicator.e();
                indicator.K = false;
                break;
            }
            default: {
                indicator.D = true;
                break;
            }
        }

    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (animationType) {
            case 1: {
                indicator.D = false;
                break;
            }
            default: {
                super.onAnimationStart(animator);
            }
        }
    }
}

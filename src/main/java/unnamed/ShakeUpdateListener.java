package unnamed;

import android.animation.ValueAnimator;

/**
 * Moves the quiz's text output sideways by the animated value, so the running shake animation
 * shakes the text.
 */
public final class ShakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final IconTextOutputController controller;

    public ShakeUpdateListener(int kind, IconTextOutputController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        controller.outputView.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
    }
}

package unnamed;

import android.animation.Animator;
import android.graphics.Point;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Animation callbacks of outside libraries that the compiler had merged into
 * ProgressionDispatcher: a circular reveal and hide of a reveal layout, a square-wave timing
 * function and a fade or slide-in progress step. Nothing in the app calls them; they need the
 * libraries' RevealAnimation, RevealLayout, ViewTransition and ValueFunction types, so this file
 * stays out of the build (README).
 */
public final class RevealAnimations implements RevealAnimation, ViewTransition, ValueFunction {

   public final int mode;

   public RevealAnimations(int mode) {
      this.mode = mode;
   }

   @Override
   public void revealIn(RevealLayout view, Point point, long duration, ViewDelegate2 onEnd) {
      // The radius is the larger side, and the circle shrinks from it to zero.
      int radius = view.getWidth();
      if (radius <= view.getHeight()) {
         radius = view.getHeight();
      }

      Animator animator = ViewAnimationUtils.createCircularReveal(view, point.x, point.y, (float)radius, 0.0F);
      animator.setDuration(duration).addListener(new ViewHideListener(onEnd, 0));
      animator.start();
   }

   @Override
   public double squareWave(double time) {
      // Sign of sin(2πt): 1 at t=0.25, -1 at t=0.75, 0 at multiples of 0.5.
      return Math.signum(Math.sin(6.283185307179586D * time));
   }

   @Override
   public void applyProgress(View v, float value) {
      switch(this.mode) {
      // Slides in from the resource offset: value 0 is fully offset and 1 is in place.
      case 9:
         v.setTranslationY((1.0F - value) * v.getResources().getDimensionPixelOffset(2131166380));
         return;
      default:
         v.setAlpha(value);
      }
   }

   @Override
   public void hideCircular(View view, Point point, long duration, ChordFilter onEnd) {
      int radius = view.getWidth();
      if (radius <= view.getHeight()) {
         radius = view.getHeight();
      }

      // Grows from zero to the larger side, the reverse of revealIn.
      Animator animator = ViewAnimationUtils.createCircularReveal(view, point.x, point.y, 0.0F, (float)radius);
      animator.setDuration(duration).addListener(new ShowOnStartListener(onEnd, 0));
      animator.start();
   }
}

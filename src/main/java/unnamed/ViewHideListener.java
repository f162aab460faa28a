/*
 * Hides the owner's FloatingView when an animation ends. Both mode branches set visibility 4 and
 * call notifyHidden, so mode makes no difference. The start, cancel and repeat callbacks only read
 * mode.
 */
package unnamed;

import android.animation.Animator;

public final class ViewHideListener implements Animator.AnimatorListener {
   public final int mode;
   public final ViewDelegate2 owner;

   public ViewHideListener(ViewDelegate2 owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   private final void skipStart(Animator animator) {}

   private final void skipEnd(Animator animator) {}

   private final void skipCancel(Animator animator) {}

   private final void skipRepeat(Animator animator) {}

   private final void skipPause(Animator animator) {}

   private final void skipResume(Animator animator) {}

   @Override
   public final void onAnimationStart(Animator animator) {
      int mode = this.mode;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // Android also calls onAnimationEnd after a cancel, so a cancelled animation still hides the
      // view.
      int mode = this.mode;
      ViewDelegate2 owner = this.owner;
      switch(mode) {
      case 0:
         FloatingView view = (FloatingView)owner.target;
         // 4 is View.INVISIBLE, so the hidden view keeps its layout space.
         view.setVisibility(4);
         view.notifyHidden();
         break;
      default:
         FloatingView hidden = (FloatingView)owner.target;
         hidden.setVisibility(4);
         hidden.notifyHidden();
      }
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      int mode = this.mode;
   }

   @Override
   public final void onAnimationRepeat(Animator animator) {
      int mode = this.mode;
   }
}

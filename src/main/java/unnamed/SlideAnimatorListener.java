/*
 * Listener for a ViewPropertyAnimator on one RecyclerView item view, working with the host's
 * pendingMoves and its finish callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Resets the view's translation when cancelled and notifies the host when finished.
 */
public final class SlideAnimatorListener extends AnimatorListenerAdapter {

    public final ItemAnimatorHost host;
    public final RecyclerView.ViewHolder holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animation;

    public SlideAnimatorListener(ItemAnimatorHost host, RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY,
            ViewPropertyAnimator animation) {
        this.host = host;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animation = animation;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only axes with a nonzero delta are reset to 0.
        if (deltaX != 0) {
            view.setTranslationX(0);
        }
        if (deltaY != 0) {
            view.setTranslationY(0);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // An Animator also ends after a cancel, so this cleanup runs on both paths. The listener
        // is detached first because a view's ViewPropertyAnimator is reused by later animations.
        // The holder is then finished and dropped from pendingMoves, and
        // dispatchAnimationsFinished is called last.
        animation.setListener(null);
        host.finishAnimation(holder);
        host.pendingMoves.remove(holder);
        host.dispatchAnimationsFinished();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // nothing to do when the animation starts
    }

}

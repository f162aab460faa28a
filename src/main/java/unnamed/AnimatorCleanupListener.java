/*
 * Animator listener whose type picks one of four host/target pairs. Types 0 and 1 serve a
 * hide-on-scroll behavior and its view: on end they clear the behavior's field k and may hide the
 * view. Type 2 keeps an Event's animator list in step with running animators and drops a finished
 * one from an ArrayMap. Any other type finishes an InsetsAnimation and dispatches its end to the
 * target view.
 */
package unnamed;

import androidx.collection.ArrayMap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class AnimatorCleanupListener extends AnimatorListenerAdapter {
    // selects which kind of host/target pair this listener serves
    public final int type;
    public final Object host;
    public final Object target;

    @Override
    public void onAnimationStart(Animator animation) {
        // Only type 2 records the starting animator in the Event's list; every other type just
        // defers to the adapter.
        switch (this.type) {
            case 2:
                Event event = (Event) this.host;
                event.animators.add(animation);
                return;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int type = this.type;
        Object target = this.target;
        Object host = this.host;
        switch (type) {
            case 0:
                View view = (View) target;
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) host;
                hideBottomViewOnScrollBehavior.k = null;
                // The view becomes INVISIBLE (4) only when j equals 1 and the view is still
                // VISIBLE (0); otherwise its visibility is left as is.
                if (hideBottomViewOnScrollBehavior.j == 1 && view.getVisibility() == 0) {
                    view.setVisibility(4);
                    return;
                }
                return;
            case 1:
                View view2 = (View) target;
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) host;
                hideViewOnScrollBehavior.k = null;
                if (hideViewOnScrollBehavior.j == 1 && view2.getVisibility() == 0) {
                    view2.setVisibility(4);
                    return;
                }
                return;
            case 2:
                ((ArrayMap) target).remove(animator);
                Event event = (Event) host;
                event.animators.remove(animator);
                return;
            default:
                InsetsAnimation animation = (InsetsAnimation) host;
                // The fraction is forced to its end value 1.0 before the end dispatch, so the
                // callback sees the animation complete.
                animation.impl.setFraction(1.0f);
                InsetsAnimationCallbacks.dispatchOnEnd((View) target, animation);
                return;
        }
    }

    public AnimatorCleanupListener(final int type, final Object host, final Object target) {
        this.type = type;
        this.host = host;
        this.target = target;
    }
}

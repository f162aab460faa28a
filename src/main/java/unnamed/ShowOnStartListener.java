/*
 * Animator listener that makes a target ListenableView visible as soon as an animation starts. The
 * cancel, end and repeat callbacks and the private ignore methods do nothing. Both branches of the
 * mode switch run the same code, so mode does not change the behavior.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import java.util.Iterator;

public final class ShowOnStartListener implements Animator.AnimatorListener {

    public final TargetHolder holder;

    public final int mode;

    public ShowOnStartListener(TargetHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    private final void ignoreStart(Animator animator) {
    }

    private final void ignoreEnd(Animator animator) {
    }

    private final void ignoreCancel(Animator animator) {
    }

    private final void ignoreRepeat(Animator animator) {
    }

    private final void ignorePause(Animator animator) {
    }

    private final void ignoreResume(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // When the view has a non-empty listeners collection, this throws the exception
        // FormatUtils.classCastOnNext returns, after the view is already visible; with a null or
        // empty collection it returns normally.
        switch (this.mode) {
            case 0: {
                // holder.target is read when the animation starts, not at construction, so a
                // target placed in the holder later is still used.
                ListenableView view = (ListenableView) this.holder.target;
                view.setVisibility(View.VISIBLE);
                if (view.listeners != null) {
                    Iterator it = view.listeners.iterator();
                    if (!it.hasNext()) {
                        break;
                    } else {
                        throw FormatUtils.classCastOnNext(it);
                    }
                }
                break;
            }
            default: {
                ListenableView view = (ListenableView) this.holder.target;
                view.setVisibility(View.VISIBLE);
                if (view.listeners != null) {
                    Iterator it = view.listeners.iterator();
                    if (!it.hasNext()) {
                        break;
                    } else {
                        throw FormatUtils.classCastOnNext(it);
                    }
                }
                break;
            }
        }
    }
}

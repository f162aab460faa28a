package unnamed;


/**
 * The fragment library's end of a view transition: it ends the removed view's transition in its
 * parent and completes the animation holder. Its body stood in TaskRunner4 as kind 7, where the compiler had merged
 * it; nothing in the app calls it. Its classes are the library's own internals, so this file stays
 * out of the build (README).
 */
public final class ViewTransitionEndRunnable implements Runnable {

    public final Object target;

    public ViewTransitionEndRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                ViewRemover remover = (ViewRemover) this.target;
                remover.parent.endViewTransition(remover.child);
                remover.holder.complete();
                return;
    }
}

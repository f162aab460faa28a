package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A Material view's deferred show (kind 17): it animates the view in once attached, or just shows
 * it. It stood in TaskRunner4, where the compiler had merged it; nothing in the app posts it. It
 * needs the library's expandable view and animator, so this file stays out of the build
 * (README).
 */
public final class ExpandableShowRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ExpandableShowRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 17: {
                ExpandableView view = (ExpandableView) this.target;
                boolean attachedToWindow = view.isAttachedToWindow();
                if (view.animateIn && attachedToWindow) {
                    view.setVisibility(4);
                    view.animator.animateShow(view, ((ViewScroller) view.scroller).getOffset(), view.animationSpec, new ChordFilter(28, view));
                } else {
                    view.setVisibility(0);
                    ArrayList listeners = view.pendingListeners;
                    if (listeners != null) {
                        Iterator iterator = listeners.iterator();
                        if (iterator.hasNext()) {
                            throw CollectionErrors.unexpectedElement(iterator);
                        }
                    }
                }
                return;
            }
        }
    }
}

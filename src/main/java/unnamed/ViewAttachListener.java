/*
 * Handles attach and detach callbacks for one target object, where kind fixes both the target's
 * type and the work done. Kinds 0 and the default release a global layout listener on detach and
 * then unregister themselves. Kind 1 adds a touch-exploration listener on attach and removes it on
 * detach. Kind 2 requests window insets on the first attach. Kinds 3 and 4 unregister and clear a
 * touch listener held by a hide-on-scroll behaviour.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.WeakHashMap;

public final class ViewAttachListener
        implements View.OnAttachStateChangeListener {


    /**
     * Picks the cast applied to target: 0 a ScrollHolder, 1 an AccessibilityHolder, 2 a View, 3 a
     * HideBottomViewOnScrollBehavior, 4 a HideViewOnScrollBehavior, and any other value a
     * LayoutObserver.
     */
    public final int kind;

    public final Object target;

    public ViewAttachListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    private void onScrollHolderAttached(View view) {}

    private void onInsetsViewDetached(View view) {}

    private void onBottomBehaviorAttached(View view) {}

    private void onScrollBehaviorAttached(View view) {}

    private void onLayoutObserverAttached(View view) {}

    @Override
    public final void onViewAttachedToWindow(View v)
    {
        int kind = this.kind;

        Object data = this.target;
        switch (kind) {
            case 0:
                break;

            case 1:
            {
                AccessibilityHolder holder = (AccessibilityHolder) data;
                AccessibilityManager manager = holder.accessibilityManager;
                // Registers only when a listener and manager both exist and the holder is
                // attached. Otherwise attaching has no effect.
                if (holder.touchListener != null && manager != null && holder.isAttachedToWindow())
                {
                    manager.addTouchExplorationStateChangeListener(holder.touchListener);
                }
                break;
            }

            case 2:
            {
                View view = (View) data;
                // Removes itself before requesting insets, so the request happens on the first
                // attach only.
                view.removeOnAttachStateChangeListener(this);
                WeakHashMap tags = ViewSupport.tags;
                view.requestApplyInsets();
                return;
            }

            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v)
    {
        int kind = this.kind;

        Object data = this.target;
        switch (kind) {
            case 0:
                ScrollHolder holder = (ScrollHolder) data;
                ViewTreeObserver observer = holder.viewTreeObserver;
                if (observer != null)
                {
                    // ViewTreeObserver throws IllegalStateException on a dead observer, so the
                    // stored one is swapped for the view's current observer before removing the
                    // layout listener.
                    if (!observer.isAlive())
                    {
                        holder.viewTreeObserver = v.getViewTreeObserver();
                    }
                    holder.viewTreeObserver.removeGlobalOnLayoutListener(holder.layoutListener);
                }
                // Unregisters itself from the view, so after one detach this listener receives no
                // further callbacks.
                v.removeOnAttachStateChangeListener(this);
                return;

            case 1:
                AccessibilityHolder accessibilityHolder = (AccessibilityHolder) data;
                AccessibilityManager.TouchExplorationStateChangeListener listener = accessibilityHolder.touchListener;
                // Removes the touch-exploration listener only when both it and its manager are
                // present. The holder keeps the listener reference for a later attach.
                if (listener != null)
                {
                    AccessibilityManager manager = accessibilityHolder.accessibilityManager;
                    if (manager != null)
                    {
                        manager.removeTouchExplorationStateChangeListener(listener);
                    }
                }
                return;

            case 2:
                break;

            case 3:
                HideBottomViewOnScrollBehavior behavior1 = (HideBottomViewOnScrollBehavior) data;
                TouchListener bottomListener = behavior1.h;
                // Clears the behaviour's listener field only after it has been removed from a
                // non-null manager. With no manager, the listener stays set.
                if (bottomListener != null)
                {
                    AccessibilityManager bottomManager = behavior1.g;
                    if (bottomManager != null)
                    {
                        bottomManager.removeTouchExplorationStateChangeListener(bottomListener);
                        behavior1.h = null;
                    }
                }
                break;

            case 4:
                HideViewOnScrollBehavior behavior2 = (HideViewOnScrollBehavior) data;
                TouchListener scrollListener = behavior2.c;
                // Follows the same rule as kind 3: the stored listener is cleared only once it has
                // been unregistered from an existing manager.
                if (scrollListener != null)
                {
                    AccessibilityManager scrollManager = behavior2.b;
                    if (scrollManager != null)
                    {
                        scrollManager.removeTouchExplorationStateChangeListener(scrollListener);
                        behavior2.c = null;
                    }
                }
                return;

            default:
                // Does the same cleanup as kind 0, for a LayoutObserver target: refresh a dead
                // observer, remove the layout listener, then detach this listener.
                LayoutObserver layoutObserver = (LayoutObserver) data;
                ViewTreeObserver treeObserver = layoutObserver.viewTreeObserver;
                if (treeObserver != null) {
                    if (!treeObserver.isAlive()) {
                        layoutObserver.viewTreeObserver = v.getViewTreeObserver();
                    }
                    layoutObserver.viewTreeObserver.removeGlobalOnLayoutListener(layoutObserver.layoutListener);
                }
                v.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}

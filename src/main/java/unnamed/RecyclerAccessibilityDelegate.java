/*
 * Accessibility delegate bound to one RecyclerView. It forwards event setup, node info and actions
 * to that view's layout manager, but only while recyclerView.O() returns false and a layout
 * manager is set. It also creates an ItemAccessibilityDelegate that holds a reference back to this
 * delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The AccessibilityDelegate used by RecyclerView.
 * <p>
 * This class handles some AccessibilityEvents and delegates some AccessibilityNodeInfo methods.
 */
public final class RecyclerAccessibilityDelegate extends AccessibilityDelegateBase
{
    public final RecyclerView recyclerView;

    public final ItemAccessibilityDelegate accessibilityDelegate;

    public RecyclerAccessibilityDelegate(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
        this.accessibilityDelegate = new ItemAccessibilityDelegate(this);
    }

    /**
     * @see View#onInitializeAccessibilityEvent(AccessibilityEvent)
     */
    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event)
    {
        super.onInitializeAccessibilityEvent(view, event);
        // Only events whose source is a RecyclerView are forwarded, and they go to that source
        // view's layout manager. The O() check, however, uses the bound recyclerView.
        if (view instanceof RecyclerView && !recyclerView.O())
        {
            RecyclerView eventView = (RecyclerView) view;
            if (eventView.getLayoutManager() != null)
            {
                eventView.getLayoutManager().onInitializeAccessibilityEvent(event);
            }
        }
    }

    /**
     * @see View#onInitializeAccessibilityNodeInfo(android.view.accessibility.AccessibilityNodeInfo)
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info)
    {
        // The platform node info is filled first through originalDelegate. The layout manager then
        // adds to the same wrapper, using fields of its own recyclerView.
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        if (!recyclerView.O() && (recyclerView.getLayoutManager() != null))
        {
            ItemLayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView recyclerView1 = layoutManager.recyclerView;
            layoutManager.onInitializeAccessibilityNodeInfo(recyclerView1.i, recyclerView1.m0, info);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args)
    {
        // The superclass gets the first chance. The layout manager is asked only when the
        // superclass did not perform the action, and false is returned when that step is skipped
        // too.
        if (super.performAccessibilityAction(host, action, args)) return true;

        if (!recyclerView.O() && (recyclerView.getLayoutManager() != null))
        {
            return recyclerView.getLayoutManager().performAccessibilityAction(action, args);
        }

        return false;
    }
}

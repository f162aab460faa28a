/*
 * Adjusts what accessibility services see for a view, picking the adjustment by the mode given at
 * construction. The node is first filled by originalDelegate and then changed: modes 0 to 3 clear
 * or switch off one property, any other unlisted mode hides the node from the user, and mode 4
 * presents a NestedScrollView as a ScrollView with scroll actions. Events and actions go to the
 * superclass except in mode 4, where events carry the scroll position and actions scroll by one
 * visible page.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateBase {

    /**
     * Chooses the branch in all three overrides; in onInitializeAccessibilityNodeInfo a value
     * outside 0 to 4 falls through to hiding the node.
     */
    public final int mode;

    public ScrollViewAccessibilityDelegate(int mode) {
        this.mode = mode;
    }


    @Override
    public final void onInitializeAccessibilityNodeInfo(View view,NodeInfoWrapper imageAccessibilityNodeInfoCompat) {
        View.AccessibilityDelegate accessibilityDelegate = this.originalDelegate;
        AccessibilityNodeInfo accessibilityNodeInfo = imageAccessibilityNodeInfoCompat.info;
        // Each branch lets originalDelegate fill the node first, so the changes below override its
        // values.
        switch (mode) {
            case 0:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                int[] drawerLayoutAttrs = DrawerLayout.I;
                WeakHashMap viewMap = ViewSupport.viewMap;
                // 4 = no and hide descendants, 2 = no
                if (view.getImportantForAccessibility() == 4 || view.getImportantForAccessibility() == 2) {
                    accessibilityNodeInfo.setParent(null);
                }
                return;
            case 1:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setCollectionInfo(null);
                return;
            case 2:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setScrollable(false);
                return;
            case 3:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setCollectionInfo(null);
                return;
            case 4:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // Mode 4 requires the view to be a NestedScrollView; the cast throws otherwise.
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                imageAccessibilityNodeInfoCompat.setClassName(ScrollView.class.getName());
                if (nestedScrollView.isEnabled()) {
                    int scrollRange = nestedScrollView.getScrollRange();
                    // With nothing to scroll the node gets no scroll actions; otherwise backward
                    // and up are offered when not at the top and forward and down when not at the
                    // bottom, e.g. scrollY 0 with range 500 offers only forward and down.
                    if (scrollRange > 0) {
                        accessibilityNodeInfo.setScrollable(true);
                        if (nestedScrollView.getScrollY() > 0) {
                            imageAccessibilityNodeInfoCompat.addAction(NodeAction.SCROLL_BACKWARD);
                            imageAccessibilityNodeInfoCompat.addAction(NodeAction.SCROLL_UP);
                        }
                        if (nestedScrollView.getScrollY() < scrollRange) {
                            imageAccessibilityNodeInfoCompat.addAction(NodeAction.SCROLL_FORWARD);
                            imageAccessibilityNodeInfoCompat.addAction(NodeAction.SCROLL_DOWN);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
        accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        accessibilityNodeInfo.setVisibleToUser(false);
    }

    @Override
    public void onInitializeAccessibilityEvent(View view,AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 4:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                accessibilityEvent.setClassName(ScrollView.class.getName());
                accessibilityEvent.setScrollable(nestedScrollView.getScrollRange() > 0);
                accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
                accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
                // The vertical maximum is the scroll range, so scrollY against it gives the
                // position within the content.
                accessibilityEvent.setMaxScrollY(nestedScrollView.getScrollRange());
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }


    @Override
    public boolean performAccessibilityAction(View view,int i, Bundle bundle) {
        int max;
        switch (this.mode) {
            case 4:
                boolean z = true;
                // The superclass gets the first chance; only actions it leaves unhandled become
                // scrolling here.
                if (super.performAccessibilityAction(view, i, bundle)) {
                    return true;
                }
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                if (!nestedScrollView.isEnabled()) {
                    return false;
                }
                int height = nestedScrollView.getHeight();
                Rect rect = new Rect();
                // The globally visible height replaces the view height only when the view is
                // untransformed, so a partly clipped view pages by what is shown.
                if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                    height = rect.height();
                }
                // paddingBottom holds the page step: the visible height minus both paddings, e.g.
                // 1000 - 30 - 20 = 950.
                int paddingBottom = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                // Action 4096 and the scroll-down id page down, 8192 and the scroll-up id page up,
                // anything else returns false; with page 950, range 2000 and scrollY 1500, paging
                // down targets min(2450, 2000) = 2000 and paging up targets max(550, 0) = 550.
                if (i != 4096) {
                    if (i != 8192&& i != android.R.id.accessibilityActionScrollUp) {
                        if (i != android.R.id.accessibilityActionScrollDown) {
                            return false;
                        }
                        max = Math.min(nestedScrollView.getScrollY() + paddingBottom, nestedScrollView.getScrollRange());
                        // Already at the bottom, so false reports that nothing was performed.
                        if (max == nestedScrollView.getScrollY()) {
                            z = false;
                        } else {
                            nestedScrollView.u(0 - nestedScrollView.getScrollX(), max - nestedScrollView.getScrollY(), true);
                        }
                        return z;
                    } else if (nestedScrollView.isEnabled()) {
                        max = Math.max(nestedScrollView.getScrollY() - paddingBottom, 0);
                        // The empty branch falls through to the shared scroll below whenever the
                        // target differs from the current position.
                        if (max != nestedScrollView.getScrollY()) {
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else if (!nestedScrollView.isEnabled()) {
                    return false;
                } else {
                    max = Math.min(nestedScrollView.getScrollY() + paddingBottom, nestedScrollView.getScrollRange());
                    if (max != nestedScrollView.getScrollY()) {
                    } else {
                        return false;
                    }
                }
                // u receives the offset from the current x to 0 and from the current y to the
                // target, e.g. -950 when moving from 1500 to 550.
                nestedScrollView.u(0 - nestedScrollView.getScrollX(), max - nestedScrollView.getScrollY(), true);
                return true;
            default:
                return super.performAccessibilityAction(view, i, bundle);
        }
    }
}

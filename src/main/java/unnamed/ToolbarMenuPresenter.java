/*
 * Expands a menu item's action view inside the toolbar and collapses it again by moving views in
 * and out of the toolbar directly. isEnabledFor expands: it adds the collapse button and the
 * action view, moves every other child into the toolbar's hidden list, and marks the item
 * expanded. isSupported undoes this by removing both views and re-adding the hidden ones.
 * expandedItem is the shared state: attach collapses it through the previous menu, and reset
 * collapses it once it is no longer among the menu's items.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import java.util.ArrayList;

/**
 * Expands and collapses menu item action views inside a toolbar.
 */
public final class ToolbarMenuPresenter implements ItemController {

    /**
     * Menu this presenter is attached to
     */
    public MenuBuilder menu;

    /**
     * Currently expanded menu item
     */
    public MenuItemImpl expandedItem;

    /**
     * Reference to the toolbar
     */
    public final Toolbar toolbar;

    public ToolbarMenuPresenter(final Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void applyState(MenuBuilder menu, boolean updating) {
        // Nothing to do
    }

    @Override
    public final void attach(Context context, MenuBuilder menu) {
        // The expanded item is collapsed through the old menu before the new menu is stored, so
        // the collapse goes through the menu the item belonged to.
        MenuBuilder currentMenu = this.menu;
        if (currentMenu != null && expandedItem != null) {
            currentMenu.collapseItemActionView(expandedItem);
        }
        this.menu = menu;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final boolean matches(SubMenuBuilder item) {
        return false;
    }

    /**
     * Expands the item's action view in the toolbar
     *
     * @param item item to expand
     * @return always true
     */
    @Override
    public final boolean isEnabledFor(MenuItemImpl item) {
        Toolbar toolbar = this.toolbar;
        toolbar.ensureCollapseButtonView();

        // A view can have only one parent, so a collapse button held by another ViewGroup is
        // removed from it before it is added to the toolbar.
        ViewParent parent = toolbar.mCollapseButtonView.getParent();
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.mCollapseButtonView);
            }
            toolbar.addView(toolbar.mCollapseButtonView);
        }

        toolbar.mExpandedActionView = item.getActionView();
        expandedItem = item;

        parent = toolbar.mExpandedActionView.getParent();
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.mExpandedActionView);
            }
            OffsetLayoutParams lp = Toolbar.h();
            // 0x70 is Android's vertical gravity mask, so only the vertical part of the button
            // gravity is kept and combined with START; extraOffset 2 marks the view so the hiding
            // loop below leaves it in place.
            lp.offset = (toolbar.mButtonGravity & 0x70) | GravityCompat.START;
            lp.extraOffset = 2;
            toolbar.mExpandedActionView.setLayoutParams(lp);
            toolbar.addView(toolbar.mExpandedActionView);
        }

        // hide every other child except the expanded views
        int childCount = toolbar.getChildCount();
        // Walks backwards so removeViewAt does not shift the indices still to visit; children with
        // extraOffset 2 and toolbar.g stay, and all others move to mHiddenViews. Every child's
        // layout params must be OffsetLayoutParams, or the cast throws.
        for (int i = childCount - 1; i >= 0; i--) {
            View child = toolbar.getChildAt(i);
            if (((OffsetLayoutParams) child.getLayoutParams()).extraOffset != 2
                    && child != toolbar.g) {
                toolbar.removeViewAt(i);
                toolbar.mHiddenViews.add(child);
            }
        }

        toolbar.requestLayout();
        item.expanded = true;
        item.model.setUpdating(false);
        View actionView = toolbar.mExpandedActionView;
        // Only a view wrapped as a collapsible action view is told it expanded; other action views
        // get no callback.
        if (actionView instanceof ActionViewHost) {
            ((CollapsibleActionViewWrapper) (ActionViewHost) actionView).actionView.onActionViewExpanded();
        }
        toolbar.t();
        return true;
    }

    @SuppressWarnings("boxing")
    @Override
    public final boolean isSupported(final MenuItemImpl item) {
        Toolbar toolbar = this.toolbar;

        View expandedView = toolbar.mExpandedActionView;
        if (expandedView instanceof ActionViewHost) {
            ((CollapsibleActionViewWrapper) (ActionViewHost) expandedView).actionView.onActionViewCollapsed();
        }

        // Both views added on expansion are removed and the expanded reference cleared before the
        // hidden views return.
        toolbar.removeView(toolbar.mExpandedActionView);
        toolbar.removeView(toolbar.mCollapseButtonView);
        toolbar.mExpandedActionView = null;

        // Restore the views hidden while the item was expanded
        ArrayList<View> hiddenViews = toolbar.mHiddenViews;
        // The hiding loop stored children in reverse, e.g. A, B, C became [C, B, A]; adding from
        // the end re-adds A, B, C in their original order.
        for (int i = hiddenViews.size() - 1; i >= 0; i--) {
            toolbar.addView(hiddenViews.get(i));
        }
        hiddenViews.clear();
        expandedItem = null;
        toolbar.requestLayout();
        item.expanded = false;
        item.model.setUpdating(false);

        toolbar.t();
        return true;
    }
    @Override
    public final void reset() {
        // Searches the menu items by identity for expandedItem; a null menu counts as not found,
        // and a missing item is collapsed through isSupported.
        if (expandedItem != null) {
            final boolean found;
            if (menu == null) {
                found = false;
            } else {
                int size = menu.items.size();
                int i = 0;
                for (; i < size; i++) {
                    if (menu.getItem(i) == expandedItem) {
                        break;
                    }
                }
                // The loop stops early only on a match; e.g. with 5 items and no match, i ends at
                // 5, so found is false.
                found = i < size;
            }
            // collapse the item once it is no longer part of the menu
            if (!found) {
                isSupported(expandedItem);
            }
        }
    }
}

package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

/**
 * Drop down list of a menu popup that reports hovered items and opens or
 * closes sub menus by key.
 */
public final class HoverMenuPopup extends MenuPopup3 {

  /** The hovered item. */
  public MenuItemImpl hoveredItem;

  /** Hover listener given to this popup. */
  public MenuPopupCallback hoverListener;

  /** The key to activate the sub menu. */
  public final int submenuKey;

  /** The key to close the menu. */
  public final int parentKey;

  /**
   * Instantiates a new hover menu popup.
   *
   * @param context   the context
   * @param popup   the popup
   */
  public HoverMenuPopup(final Context context, final boolean popup) {
    super(context, popup);
    // Right-to-left layouts mirror the keys: left opens a sub menu and right closes the menu, the
    // reverse of left-to-right.
    if (LAYOUT_DIRECTION_RTL == context.getResources().getConfiguration().getLayoutDirection()) {
      submenuKey = KeyEvent.KEYCODE_DPAD_LEFT;
      parentKey = KeyEvent.KEYCODE_DPAD_RIGHT;
    } else {
      submenuKey = KeyEvent.KEYCODE_DPAD_RIGHT;
      parentKey = KeyEvent.KEYCODE_DPAD_LEFT;
    }
  }

  /** {@inheritDoc} */
  @Override
  public final boolean onHoverEvent(final MotionEvent event) {
    // Hover tracking runs only with a listener set; the superclass still gets every event.
    if (hoverListener != null) {

      // properties of adapter
      final int headersCount;
      final MenuAdapter menuAdapter;
      final ListAdapter s = getAdapter();
      // With header views the list wraps the menu adapter, and list positions count the headers
      // too.
      if (s instanceof HeaderViewListAdapter) {
        // consider the headers
        final HeaderViewListAdapter h = (HeaderViewListAdapter) s;
        headersCount = h.getHeadersCount();
        menuAdapter = (MenuAdapter) h.getWrappedAdapter();
      } else {
        headersCount = 0;
        menuAdapter = (MenuAdapter) s;
      }

      // properties of item
      final int actionMask = event.getAction();
      final MenuItemImpl newItem;
      // A hover exit always clears the hovered item, so the exit callback fires for the last item.
      if (actionMask != MotionEvent.ACTION_HOVER_EXIT) {
        final int position = pointToPosition((int) event.getX(), (int) event.getY());
        if (position != INVALID_POSITION) {
          // consider the header object
          final int selectedPosition = position - headersCount;
          if ((selectedPosition >= 0) && (selectedPosition < menuAdapter.getCount())) {
            newItem = menuAdapter.getItem(selectedPosition);
          } else {
            newItem = null;
          }
        } else {
          newItem = null;
        }
      } else {
        newItem = null;
      }

      // Items are compared by reference. Callbacks fire only on a change, and exit for the old
      // item comes before enter for the new one.
      if (this.hoveredItem != newItem) {
        final MenuBuilder2 menu = menuAdapter.g;
        if (this.hoveredItem != null) {
          hoverListener.onItemHoverExit(menu, this.hoveredItem);
        }
        this.hoveredItem = newItem;
        if (this.hoveredItem != null) {
          hoverListener.onItemHoverEnter(menu, this.hoveredItem);
        }
      }
    }

    return super.onHoverEvent(event);
  }

  /** {@inheritDoc} */
  @Override
  public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
    // switch triggered by the key
    final ListMenuItemView selectedView = (ListMenuItemView) getSelectedView();
    // The sub menu key is consumed whenever a view is selected, even if the item is disabled or
    // has no sub menu.
    if ((selectedView != null) && (keyCode == submenuKey)) {
      if (selectedView.isEnabled() && selectedView.getItemData().hasSubMenu()) {
        performItemClick(selectedView, getSelectedItemPosition(), getSelectedItemId());
      }
      return true;
    } else if ((selectedView != null) && (keyCode == parentKey)) {
      // The selection is cleared before c(false) is called on the adapter's menu.
      setSelection(INVALID_POSITION);
      final ListAdapter adapter = getAdapter();
      final MenuAdapter menuAdapter;
      if (adapter instanceof HeaderViewListAdapter) {
        menuAdapter = (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
      } else {
        menuAdapter = (MenuAdapter) adapter;
      }
      menuAdapter.g.c(false);
      return true;
    }

    // Other keys, or any key without a selected view, go to the superclass.
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Sets the hover listener.
   *
   * @param listener   the hoverListener to set
   */
  public void setHoverListener(final MenuPopupCallback listener) {
    this.hoverListener = listener;
  }

}

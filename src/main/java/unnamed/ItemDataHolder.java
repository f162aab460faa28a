package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Marker for views that display a {@link MenuItemImpl}.
 */
public interface ItemDataHolder
{
  /**
   * @return the {@link MenuItemImpl} of this view.
   */
  public MenuItemImpl getItemData();

  /**
   * @param data the {@link MenuItemImpl} to set.
   */
  public void setItemData(MenuItemImpl data);

}

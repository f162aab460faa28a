package unnamed;

/**
 * interface for a visibility changeable menu item
 * 
 * 
 */
public interface MenuItemVisibility
{

  /**
   * 
   * @return true, if is visible
   */
  public boolean isVisible();

  /**
   * set the menu item info
   * 
   * @param c
   *          the menu item info
   */
  public void setMenuItemInfo(MenuItemInfo c);

}

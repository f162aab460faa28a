package unnamed;

/**
 * Marker for views that display a {@link HoverItem}.
 */
public interface ItemDataHolder
{
  /**
   * @return the {@link HoverItem} of this view.
   */
  public HoverItem getItemData();

  /**
   * @param data the {@link HoverItem} to set.
   */
  public void setItemData(HoverItem data);

}

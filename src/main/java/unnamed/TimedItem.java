package unnamed;

/**
 * Item that holds a duration
 *
 */
public interface TimedItem
{

  /**
   * @return the duration of the item
   */
  long getDuration();

}

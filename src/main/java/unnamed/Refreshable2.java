package unnamed;

/**
 * an object that can be refreshed
 */
public interface Refreshable2
{

  /**
   * will be called to refresh the object.
   */
  void refresh();

}

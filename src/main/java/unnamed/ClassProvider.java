package unnamed;

/**
 * Interface to retrieve the {@link Class} from an object
 *
 */
public interface ClassProvider extends ValueSource
{

  /**
   * @return the class of the object
   */
  public Class getType();

}

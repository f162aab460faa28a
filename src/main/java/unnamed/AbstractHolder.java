package unnamed;

/**
 * Base class holding a value and its owner.
 *
 * @param <T> the type of the value
 * @see Callback2
 */
public abstract class AbstractHolder<T> implements Callback2
{
	/**
	 * The value.
	 */
	public T value;

	/**
	 * The owner.
	 *
	 * @see SessionHandler
	 */
	public SessionHandler owner;
}

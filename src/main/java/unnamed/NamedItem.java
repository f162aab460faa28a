package unnamed;

/**
 * A {@link ToneSource} that has a name.
 */
public interface NamedItem extends ToneSource
{
	/**
	 * @return Returns the name of this item.
	 */
	public String getName();
}

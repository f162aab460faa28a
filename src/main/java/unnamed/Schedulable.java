package unnamed;

import java.util.Date;

/**
 * An interface for items that have a date range
 */
public interface Schedulable
{

	/**
	 * @return true, if is locked
	 */
	boolean isLocked();

	/**
	 * @return true, if is active
	 */
	boolean isActive();

	/**
	 * @param active
	 * @param locked
	 */
	void setFlags(boolean active, boolean locked);

	/**
	 * @return name
	 */
	String getName();

	/**
	 * @return date or <code>null</code>
	 */
	Date getEndTime();

	/**
	 * @return date or <code>null</code>
	 */
	Date getStartTime();
}

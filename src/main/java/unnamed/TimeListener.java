package unnamed;

/**
 * Listens for a certain amount of time to pass.
 */
public interface TimeListener {

	/**
	 * A certain amount of time has passed.
	 * 
	 * @param time
	 *            The amount of time.
	 */
	void onTime(long time);
}

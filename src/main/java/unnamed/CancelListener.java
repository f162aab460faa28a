package unnamed;

/**
 * Listener for canceled actions.
 */
public interface CancelListener {

	/**
	 * Called if an action is cancelled.
	 */
	void onCancel();
}

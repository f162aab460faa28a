package unnamed;

/** Empty default implementations of the listener callbacks. */
public abstract class EmptyCallbacks implements ResultListener {
	/**
	 * Subclasses override only the callbacks they need.
	 */
	@Override
	public void onError() {/* NOP */}

	@Override
	public void onCancel() {/* NOP */}

}

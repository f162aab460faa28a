package unnamed;

/**
 * A library's state listener whose three events only read a configuration flag. It stood in
 * QuizStoreHelper; nothing in the app calls it.
 */
public final class NoOpStateListener implements StateListener {

	@Override
	public void onEventA() {
		int flag = ConfigFlags.value;
	}

	@Override
	public void onEventB() {
		int flag = ConfigFlags.value;
	}

	@Override
	public void onEventC() {
		int flag = ConfigFlags.value;
	}
}

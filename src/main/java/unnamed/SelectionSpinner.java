package unnamed;

/**
 * Option for a song's scroll delay; the selection index is the delay plus one.
 */
public final class SelectionSpinner extends FretCountOption {

	public Song song;
	/**
	 * @param context   running application context.
	 */
	public SelectionSpinner(BaseActivity context, int visibility, int min) {
		super(context, visibility, min);
	}

	@Override
	public final Integer getValue() {
		final Integer scrollDelay = song.getScrollDelay();
		final String[] array = getOptions();
		return ArrayUtil.findIndex(1 + scrollDelay, array);
	}

	@Override
	public final void setValue(int selection) {
		song.setScrollDelay(selection - 1);
	}
}

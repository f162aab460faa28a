package unnamed;

/**
 * Line item with its duration
 */
public final class TimingModelItem {
	/** Line item */
	public SongBlockLineItem item;
	/** Duration */
	public long duration;

	@Override
	public final String toString() {
		// Throws if item is null, since its name is read directly.
		return "TimingModelItem{" +
				"item=" + item.name +
				", duration=" + duration +
				'}';
	}
}

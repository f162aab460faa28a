/*
 * Condition that reports whether the activity's current song is active; the condition value does
 * not change the answer.
 */
package unnamed;

import de.bravitro.droid.song.SongActivity;

public final class SongActivityCondition implements BooleanSupplier {
	public final int condition;
	public final SongActivity activity;

	public SongActivityCondition(SongActivity activity, int condition) {
		this.condition = condition;
		this.activity = activity;
	}

	@Override
	public final boolean get() {
		switch (condition) {
		case 0:
			return activity.song.isActive();
		default:
			return activity.song.isActive();
		}
	}
}

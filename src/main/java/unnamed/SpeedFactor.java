package unnamed;

/**
 * Playback speeds of the song's audio and video players.
 */
public enum SpeedFactor {

	x0_5(0.5f),

	x0_75(0.75f),

	x1(1f),

	x1_25(1.25f),

	x1_5(1.5f),

	x2(2f);

	public final float factor;

	private SpeedFactor(float factor) {
		this.factor = factor;
	}

	/**
	 * @return Position of the speed in the list, -1 for null
	 */
	public static int indexOf(SpeedFactor speedFactor) {
		return speedFactor == null ? -1 : speedFactor.ordinal();
	}
}

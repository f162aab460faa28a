package unnamed;

import de.bravitro.droid.intro.IntroActivity;

/**
 * Holds the intro activity for callbacks that need it.
 */
public final class IntroActivityHolder {

	public final IntroActivity activity;

	/**
	 * @param activity the intro activity
	 */
	public IntroActivityHolder( IntroActivity activity ) {
		this.activity = activity;
	}
}

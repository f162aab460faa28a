package unnamed;

import com.google.android.material.snackbar.Snackbar;

import de.bravitro.droid.intro.IntroActivity;

/**
 * The intro's message bar callback: when the bar is gone, the button row moves back to its place
 * (the bar pushes it up while shown).
 */
public final class IntroActivityHolder extends Snackbar.Callback {

	public final IntroActivity activity;

	/**
	 * @param activity the intro activity
	 */
	public IntroActivityHolder( IntroActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onDismissed(Snackbar snackbar, int event) {
		activity.buttonsContainer.setTranslationY(0f);
		super.onDismissed(snackbar, event);
	}
}

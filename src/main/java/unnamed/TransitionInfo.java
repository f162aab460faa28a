package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

/**
 * Holds the view, name, state, window and animator of one running
 * transition animation.
 */
public final class TransitionInfo
{
	/**
	 * Fields are public and mutable, and they are filled by the code that owns the running
	 * transition.
	 */
	public Animator animator;
	public View view;
	public TransitionState transition;
	public String tag;
	public ViewTransition callback;
	public WindowId windowToken;
}

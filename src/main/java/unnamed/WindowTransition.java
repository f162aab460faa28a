/*
 * Base for window transitions. Subclasses must implement applyTransition between two states and
 * may override the empty window setup hook.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public abstract class WindowTransition {
	/**
	 * Does nothing by default.
	 */
	public void onSetupWindow(Window window) {

	}

	public abstract void applyTransition(TransitionState sourceState,
										 TransitionState targetState, Window window,
										 View actionBarView, boolean popBackStack,
										 boolean activityStart);
}

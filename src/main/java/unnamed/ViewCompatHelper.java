/*
 * Static wrappers that pass window-insets dispatch and reads and writes of the state description
 * straight to the View. They also wrap its insets controller in InsetsControllerCompat.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class ViewCompatHelper {
	public static WindowInsets dispatchInsets(View view,
											  WindowInsets insets) {
		return view.dispatchApplyWindowInsets(insets);
	}

	public static CharSequence readStateDescription(View view) {
		return view.getStateDescription();
	}

	/**
	 * Returns null when the view reports no insets controller.
	 */
	public static InsetsControllerCompat getInsetsController(View view) {
		WindowInsetsController windowInsetsController =
				view.getWindowInsetsController();
		return windowInsetsController != null
				? new InsetsControllerCompat(windowInsetsController) : null;
	}

	public static void setStateDescription(View view,
										   CharSequence stateDescription) {
		view.setStateDescription(stateDescription);
	}
}

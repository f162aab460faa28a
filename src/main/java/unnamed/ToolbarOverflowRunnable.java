package unnamed;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

/**
 * AppCompat Toolbar's runnable that shows the overflow menu (task 2). It stood in TaskRunnable2,
 * where the compiler had merged it; nothing in the app posts it. It needs Toolbar's and
 * ActionMenuView's obfuscated members, so this file stays out of the build (README).
 */
public final class ToolbarOverflowRunnable implements Runnable {
	public final int taskId;
	public final Object payload;

	public ToolbarOverflowRunnable(int taskId, Object payload) {
		this.taskId = taskId;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch (this.taskId) {
			case 2: {
				// Opens the toolbar's overflow menu only if both the menu view and its host exist.
				ActionMenuView actionMenuView = ((Toolbar) this.payload).g;
				if (actionMenuView == null) return;
				ActionMenuHost actionMenuHost = actionMenuView.z;
				if (actionMenuHost == null) return;
				actionMenuHost.showOverflowMenu();
				return;
			}
		}
	}
}

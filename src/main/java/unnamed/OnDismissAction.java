/*
 * On dismissal, drops the owner's permission callbacks for the message unless the shared flag says
 * the dialog was already handled.
 */
package unnamed;

import android.content.DialogInterface;

public final class OnDismissAction implements DialogInterface.OnDismissListener {
	/**
	 * Single-element array shared with the creator, so the flag can be set after this listener
	 * exists.
	 */
	public final boolean[] handled;
	public final BaseActivity owner;
	public final String message;

	public OnDismissAction(BaseActivity owner, boolean[] handled, String message) {
		this.owner = owner;
		this.handled = handled;
		this.message = message;
	}
	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (!handled[0]) {
			owner.removePermissionCallbacks(message);
		}
	}
}

/*
 * Registers one back callback with the dispatcher when enabled and unregisters it when disabled.
 * The callbackRegistered flag makes repeated calls with an unchanged value do nothing. The
 * callback is built once, with its wrapper chosen by SDK level.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Helps to control a back callback
 */
public abstract class BackCallbackController extends BackHandler {

	public final OnBackInvokedDispatcher dispatcher;
	public final OnBackInvokedCallback callback;
	public final int priority;

	public boolean callbackRegistered;

	public BackCallbackController(OnBackInvokedDispatcher dispatcher, int priority) {
		this.dispatcher = dispatcher;
		this.priority = priority;
		// 0x21 is API level 33, so the adapter is used on exactly that level and the compat
		// wrapper on every other level.
		callback =
			Build.VERSION.SDK_INT == 0x21
				? new BackCallbackAdapter(1, this)
				: new BackCallbackCompat(this);
	}

	@Override
	public final void setEnabled(boolean z) {
		OnBackInvokedCallback callback = this.callback;
		if (z && !callbackRegistered) {
			dispatcher.registerOnBackInvokedCallback(priority, callback);
			callbackRegistered = true;
		} else if (!z && callbackRegistered) {
			dispatcher.unregisterOnBackInvokedCallback(callback);
			callbackRegistered = false;
		}
	}
}

package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action on the main thread after a delay, unless it has been cancelled by then.
 */
public final class DelayedExecutor implements Runnable {

	public final long delay;

	public final Context context;

	public final Runnable action;

	/**
	 * Set to stop the action from running.
	 */
	public volatile boolean cancelled;

	public DelayedExecutor(long delay, Context context, Runnable action) {
		this.delay = delay;
		this.context = context;
		this.action = action;
	}

	/**
	 * @return The started executor, to cancel it
	 */
	public static DelayedExecutor runDelayed(long delay, Context context, Runnable action) {
		DelayedExecutor executor = new DelayedExecutor(delay, context, action);
		executor.start();
		return executor;
	}

	public static DelayedExecutor postDelayed(long delay, Context context, Runnable action) {
		return runDelayed(delay, context, action);
	}

	public static DelayedExecutor schedule(long delay, Context context, Runnable action) {
		return runDelayed(delay, context, action);
	}

	public void start() {
		new Handler(Looper.getMainLooper()).postDelayed(this, delay);
	}

	@Override
	public void run() {
		if (!cancelled) {
			action.run();
		}
	}
}

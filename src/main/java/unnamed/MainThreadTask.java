/*
 * Exports the set list by posting a DelayedRunnable that wraps this exporter onto the Android main
 * thread's looper; the fragment is kept as listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadTask extends SetListExporter {
	
	public final HtmlSetListFragment listener;

	public MainThreadTask(HtmlSetListFragment htmlSetListFragment, BaseActivity baseActivity) {
		super(baseActivity);
		this.listener = htmlSetListFragment;
	}

	@Override
	public final void export() {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new DelayedRunnable(15, this));
	}

}

package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * The role of DoubleTapItemClickListener that no caller in the program builds (kind 1, a list's
 * double tap on a list activity of another version): it stood in DoubleTapItemClickListener and
 * needs that version's DoubleTapListActivity, so this file stays out of the build (README).
 */
public final class DoubleTapItemClickListenerRoles implements AdapterView.OnItemClickListener {
    public final AdapterView.OnItemClickListener delegate;
    public long lastClickTime;
    public int lastPosition = -1;
    public final BaseActivity target;

    public DoubleTapItemClickListenerRoles(BaseActivity target, AdapterView.OnItemClickListener onItemClickListener) {
        this.target = target;
        this.delegate = onItemClickListener;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        boolean doubleTap = true;
                if (SystemClock.elapsedRealtime() - this.lastClickTime >= 500 || position != this.lastPosition) {
                    doubleTap = false;
                }
                if (doubleTap) {
                    ((DoubleTapListActivity) this.target).onDoubleTap();
                    this.lastClickTime = 0;
                    return;
                }
                this.lastClickTime = SystemClock.elapsedRealtime();
                this.lastPosition = position;
                this.delegate.onItemClick(adapterView, view, position, id);
    }
}

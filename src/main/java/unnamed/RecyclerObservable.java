/*
 * Forwards adapter changes to every registered RecyclerView, visiting observers from last to
 * first. An insertion is queued as an op in each view's update queue. A full change marks the view
 * and requests layout unless ops are already pending.
 */
package unnamed;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class RecyclerObservable extends Observable<RecyclerViewWrapper> {

    public RecyclerObservable() {
    }

    public boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    public void notifyItemInserted(int position) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).recyclerView.k(null);
            final UpdateQueue updateOp = mObservers.get(i).recyclerView.k;
            ((ArrayList) updateOp.pendingOps).add(updateOp.obtainOp(null, 1, position, 1));
            updateOp.updateFlags |= 1;
            // Only the first pending op schedules work: it posts o on animation when both z and y
            // are set, otherwise it sets G and requests layout. Later ops join the same batch.
            if (((ArrayList) updateOp.pendingOps).size() == 1) {
                RecyclerView recyclerView = mObservers.get(i).recyclerView;
                if (recyclerView.z && recyclerView.y) {
                    WeakHashMap viewMap = ViewSupport.viewMap;
                    recyclerView.postOnAnimation(recyclerView.o);
                } else {
                    recyclerView.G = true;
                    recyclerView.requestLayout();
                }
            }
        }
    }

    public void notifyAllChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            RecyclerView recyclerView = mObservers.get(i).recyclerView;

            recyclerView.k(null);

            recyclerView.m0.f = true;
            recyclerView.Y(true);
            if (!recyclerView.k.hasPending()) {
                recyclerView.requestLayout();
            }
        }
    }
}

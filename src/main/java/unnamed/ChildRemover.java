package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView's child-helper callback that takes a child off the list: it tells the list the child
 * is detached, stops its animation and removes it. Its removeChildAt stood in SettingsItem, where
 * the compiler had merged it; nothing in the app calls it. It calls RecyclerView's package-private
 * detach method, so this file stays out of the build (README).
 */
public final class ChildRemover {

    public final Object target;

    public ChildRemover(final Object target) {
        this.target = target;
    }

    public void removeChildAt(final int n){
        final RecyclerView recyclerView=(RecyclerView)this.target;
        final View child=recyclerView.getChildAt(n);
        if(child!=null){
            RecyclerView.M(child);
            child.clearAnimation();
        }
        recyclerView.removeViewAt(n);
    }
}

/*
 * RecyclerView holder base that wraps an item view and carries a DoubleClickState field, which
 * stays null after construction.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewDelegate extends RecyclerView.ViewHolder {
    public DoubleClickState sentry;

    public ViewDelegate(View source) {
        super(source);
    }

}

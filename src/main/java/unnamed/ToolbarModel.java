package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import de.ralribex.droid.toolbar.ToolbarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of a screen's own toolbar (the horizontal list below the title bar, and the list
 * being arranged in the toolbar editor). Each item shows its icon; a click goes to clickListener
 * with the button's id set to the item's id.
 */
public final class ToolbarModel extends RecyclerView.Adapter<ToolbarModel.ButtonHolder> {

    public static final class ButtonHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public ButtonHolder(ImageView icon) {
            super(icon);
            this.icon = icon;
        }
    }

    public final BaseActivity activity;
    public List items;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    /** Set by the toolbar editor, so that items can be dragged. */
    public View.OnDragListener dragListener;
    public Object dragState;
    /** Width the list was last laid out with (px). */
    public int measuredWidth;

    public ToolbarModel(BaseActivity activity, List items) {
        this.activity = activity;
        this.items = items != null ? items : new ArrayList();
    }

    public int size() {
        return items == null ? 0 : items.size();
    }

    /** Shows the items again after the list changed. */
    public void rebuild() {
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return size();
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        int size = App.settingsStore.getDimensionPixelSize(2131165279);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new ButtonHolder(icon);
    }

    @Override
    public void onBindViewHolder(ButtonHolder holder, int position) {
        ToolbarItem item = (ToolbarItem) items.get(position);
        ImageView icon = holder.icon;
        icon.setId(item.getId());
        icon.setImageResource(item.getDrawableId());
        icon.setContentDescription(item.getName());
        icon.setEnabled(item.isEnabled());
        icon.setTag(item);
        icon.setOnClickListener(clickListener);
        icon.setOnLongClickListener(longClickListener);
        icon.setOnDragListener(dragListener);
    }
}

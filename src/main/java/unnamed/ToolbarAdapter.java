/*
 * Builds the navigation drawer's rows from a filtered copy of the menu items. update() rebuilds
 * visibleItems from items and redraws the list; getItemCount and onBindViewHolder read only that
 * copy, so update() must run again after items or their visibility change. Each row carries its
 * item's layoutResId as its view id, which onClick hands to the activity.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the navigation drawer: one row with icon and title for each visible menu item. A
 * click closes the drawer and hands the item's id to the activity.
 */
public final class ToolbarAdapter extends RecyclerView.Adapter<ToolbarAdapter.RowHolder> implements View.OnClickListener {

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public RowHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }

    public RecyclerView recyclerView;
    /**
     * Each element must be a MenuItemInfo; update() casts every one.
     */
    public List items;
    public BaseActivity activity;
    /** The items shown, without the hidden ones. */
    public final ArrayList<MenuItemInfo> visibleItems = new ArrayList<>();

    /** Takes the current visibility of the items and shows them again. */
    public void update() {
        // Cleared first so repeated calls do not add the same items twice; a null items list
        // leaves the drawer empty.
        visibleItems.clear();
        if (items != null) {
            for (Object o : items) {
                MenuItemInfo item = (MenuItemInfo) o;
                if (!item.hidden && item.isVisible()) {
                    visibleItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int height = App.settingsStore.getDimensionPixelSize(2131165275);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.setGravity(Gravity.CENTER_VERTICAL);
        // A quarter of the row height, for example 48 px gives 12 px of side padding and icon gap.
        int padding = height / 4;
        row.setPadding(padding, 0, padding, 0);
        row.setCompoundDrawablePadding(padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        MenuItemInfo item = visibleItems.get(position);
        TextView row = holder.title;
        row.setId(item.layoutResId);
        Integer titleResId = item.getTitleResId();
        // A missing title shows empty text, and a missing icon passes 0, which shows no drawable.
        row.setText(titleResId != null ? activity.getString(titleResId) : "");
        Integer iconResId = item.getIconResId();
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId != null ? iconResId : 0, 0, 0, 0);
        // A null enabled counts as enabled.
        row.setEnabled(item.enabled == null || item.enabled);
        row.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NavigationController navigation = activity.navigationController;
        // Without a navigation controller, the id is still passed on.
        if (navigation != null) {
            navigation.closeDrawer(true);
        }
        activity.accepts(v.getId());
    }
}

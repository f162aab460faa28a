package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A list of items with a check box each, as the sync screens show the planned sync actions and
 * the category dialog its categories. Checking is kept in {@link #selected}.
 */
public class CategoryAdapter extends BaseAdapter {
    /** sync actions that change the items on this device */
    private static final EnumSet<SyncAction> LOCAL_ACTIONS =
            EnumSet.of(SyncAction.UpdateItem, SyncAction.CreateItem, SyncAction.CreateItemDeleted, SyncAction.DeleteItem);

    public final Context context;
    public final StoreGroup storeGroup;
    public final ArrayList items;
    /** the checked items */
    public final LinkedHashSet<Object> selected = new LinkedHashSet<>();
    /** shown when the list is empty */
    public String emptyText;
    public boolean useViewHolderPattern;
    /** the categories chosen in the category dialog */
    public CategoryList categories;
    /** the filter chosen in the category dialog */
    public CategoryFilter filterState;

    public CategoryAdapter(final Context context, final StoreGroup storeGroup, final List items) {
        this.context = context;
        this.storeGroup = storeGroup;
        this.items = items instanceof ArrayList ? (ArrayList) items : new ArrayList(items == null ? Arrays.asList() : items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        CheckedTextView view = useViewHolderPattern && convertView instanceof CheckedTextView
                ? (CheckedTextView) convertView : null;
        if (view == null) {
            view = (CheckedTextView) LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        final Object item = getItem(position);
        view.setText(item instanceof SyncModelItem ? ChordPlayerHolder.describe(null, (SyncModelItem) item) : String.valueOf(item));
        view.setChecked(selected.contains(item));
        view.setOnClickListener(v -> {
            if (!selected.remove(item)) {
                selected.add(item);
            }
            notifyDataSetChanged();
        });
        return view;
    }

    /** the checked items, in list order */
    public ArrayList getCheckedItems() {
        final ArrayList checked = new ArrayList();
        for (final Object item : items) {
            if (selected.contains(item)) {
                checked.add(item);
            }
        }
        return checked;
    }

    public void setAllChecked(final boolean checked) {
        selected.clear();
        if (checked) {
            selected.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** checks or unchecks every listed file */
    public void setFilesChecked(final boolean checked) {
        setAllChecked(checked);
    }

    /** checks or unchecks the entries that change items on this device */
    public void setItemsChecked(final boolean checked) {
        for (final Object item : items) {
            if (item instanceof SyncModelItem && LOCAL_ACTIONS.contains(((SyncModelItem) item).syncAction)) {
                if (checked) {
                    selected.add(item);
                } else {
                    selected.remove(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void applySelection(final CategoryList categoryList) {
        this.categories = categoryList;
        notifyDataSetChanged();
    }

    public void applyFilter(final CategoryFilter state) {
        this.filterState = state;
        notifyDataSetChanged();
    }
}

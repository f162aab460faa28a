/*
 * Filters an ArrayAdapter's backing list in two stages and pushes the result into the adapter. The
 * first stage applies an optional category predicate, and the second applies a case-insensitive
 * text query. performFiltering builds the candidate list through addItems. publishResults replaces
 * the adapter contents only when the new list differs from the last one published, and it keeps
 * the user's selection when the adapter is a StoreItemAdapter.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ArrayAdapterFilter
    extends Filter {

    public final ArrayAdapter adapter;
    public List items;
    /**
     * Optional; while null, every item passes addItems unchanged.
     */
    public CategoryFilter predicate;

    public ArrayAdapterFilter(ArrayAdapter arrayAdapter, List sourceList) {
        adapter = arrayAdapter;
        items = sourceList;
    }

    /**
     * With no predicate set, this returns the given list itself. Otherwise it returns a new list
     * of the StoreItems whose category the predicate accepts, so items of any other type are
     * dropped.
     */
    public final List addItems(List list) {
        CategoryFilter filterPredicate;
        if ((filterPredicate = predicate) == null) {
            return list;
        }
        ArrayList arrayList = new ArrayList(list.size());
        for (Object object : new ArrayList(list)) {
            if (object instanceof StoreItem) {
                CategoryList category = ((StoreItem) object).getCategory();
                if (filterPredicate.accepts(category)) {
                    arrayList.add(object);
                }
            }
        }
        return arrayList;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String query = constraint != null ? constraint.toString() : null;
        List addItems = addItems(items);
        FilterResults filterResults = new FilterResults();
        // Matching compares the lower-cased toString with the lower-cased query. For example,
        // query "Ab" keeps an item shown as "Cable" because "ab" occurs in "cable"; null items
        // never match.
        if (query != null && !query.isEmpty()) {
            ArrayList arrayList = new ArrayList(addItems.size());
            for (Object item : addItems) {
                if (item != null && item.toString().toLowerCase().contains(query.toLowerCase())) {
                    arrayList.add(item);
                }
            }
            filterResults.count = arrayList.size();
            filterResults.values = arrayList;
            return filterResults;
        }
        // A null or empty query returns the category-filtered list as it is, with no text
        // matching.
        synchronized (this) {
            filterResults.values = addItems;
            filterResults.count = addItems.size();
        }
        return filterResults;
    }

    /**
     * Last list handed to the adapter, compared on each publish so an unchanged result causes no
     * refresh.
     */
    public ArrayList lastResults;

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        ArrayList newList = results != null && results.values != null ? new ArrayList((Collection) results.values) : new ArrayList();
        if (!CollectionUtil.listsEqual(lastResults, newList)) {
            lastResults = newList;
            ArrayAdapter appendItems = adapter;
            if (appendItems instanceof StoreItemAdapter) {
                StoreItemAdapter storeAdapter = (StoreItemAdapter)appendItems;
                ArrayList selected = storeAdapter.getSelectedItems();
                // Notification is turned off so that clear and addAll do not each refresh the
                // view; the single notifyDataSetChanged at the end does it once, after the
                // selection is restored.
                storeAdapter.setNotifyOnChange(false);
                storeAdapter.clear();
                if (NullSafeCollections.isNotEmpty(newList)) {
                    storeAdapter.addAll(CollectionUtil.copyOf(newList));
                }
                storeAdapter.restoreSelection(selected);
                storeAdapter.notifyDataSetChanged();
                return;
            }
            appendItems.setNotifyOnChange(false);
            appendItems.clear();
            if (NullSafeCollections.isNotEmpty(newList)) {
                appendItems.addAll(newList);
            }
            appendItems.notifyDataSetChanged();
        }
    }
}

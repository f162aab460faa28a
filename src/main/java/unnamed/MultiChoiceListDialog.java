/*
 * List dialog fragment that builds a centered item adapter once and restores multiple selection
 * from a checked-items array.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.Gravity;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Dialog to choose multiple items from a list.
 */
public abstract class MultiChoiceListDialog extends BaseListFragment {

  public boolean[] checkedItems;

  @Override
  public ListAdapter createListAdapter() {
    // The adapter is built on the first call and cached, so later calls return the same instance.
    if(listAdapter==null) {
      BaseItemAdapter adapter = new ItemListAdapter(getContextSafe(), R.layout.list_entry_row,
              CollectionUtil.wrapItems(items), 0);
      adapter.gravity = Gravity.CENTER;
      listAdapter = adapter;
    }
    return listAdapter;
  }

  @Override
  public final void restoreCheckedItems() {
    // With no saved array, the choice mode is left unchanged; otherwise index i of the array sets
    // the checked state of row i.
    if (checkedItems!=null) {
    	listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    	for(int i=0;i<checkedItems.length;i++) {
    		listView.setItemChecked(i, checkedItems[i]);
    	}
    }
  }
}

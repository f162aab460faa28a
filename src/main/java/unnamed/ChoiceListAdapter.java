package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

import de.bravitro.droid.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter for the ListView in the context menu. The currently selected item
 * of the menu is left out of the list.
 */
public final class ChoiceListAdapter extends BaseAdapter {

	public final ChoiceHost host;
	/**
	 * Index in the menu's items of the selected item, or -1 when none is selected or it cannot be
	 * found.
	 */
	public int selectedPosition = -1;

	/**
	 * Constructor. Fills the table with the actual list.
	 *
	 * @param ctx : host of the menu
	 */
	public ChoiceListAdapter(ChoiceHost ctx) {
		super();
		this.host = ctx;
		refreshSelection();
	}

	/**
	 * Recompute the position corresponding to the currently selected menu item.
	 */
	public final void refreshSelection() {
		MenuBuilder2 menuBuilder = host.menu;
		MenuItemImpl selectedItem = menuBuilder.selectedItem;
		int idx = -1;
		if (selectedItem != null) {
			// Fills the items before searching; otherwise the selection could not be found in an
			// empty list.
			menuBuilder.ensureItems();
			ArrayList<MenuItemImpl> items = menuBuilder.items;
			for (int i = 0, n = items.size(); i < n; i++) {
				// Matched by identity, so an equal but different item does not count as selected.
				if (items.get(i) == selectedItem) {
					idx = i;
					break;
				}
			}
		}
		selectedPosition = idx;
	}

	@Override
	public int getCount() {
		MenuBuilder2 menuBuilder = host.menu;
		menuBuilder.ensureItems();
		int size = menuBuilder.items.size();
		// the selected item is not listed
		if (selectedPosition < 0) {
			return size;
		}
		// When the selected item is present, the list shows one entry fewer.
		return size - 1;
	}

	@Override
	public MenuItemImpl getItem(int index) {
		MenuBuilder2 menuBuilder = host.menu;
		menuBuilder.ensureItems();
		ArrayList<MenuItemImpl> items = menuBuilder.items;
		// skip over the selected item
		int actualPosition = selectedPosition >= 0 && index >= selectedPosition ? index + 1 : index;
		return items.get(actualPosition);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		if (convertView == null) {
			view = host.inflater.inflate(R.layout.choice_item_long, parent, false);
		} else {
			view = convertView;
		}

		// The layout's root view must implement ItemDataHolder, and so must any recycled view.
		final ItemDataHolder itemDataView = (ItemDataHolder) view;
		itemDataView.setItemData(getItem(position));
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		// The selection is recomputed first, so getCount and getItem see the new hidden index.
		refreshSelection();
		super.notifyDataSetChanged();
	}
}

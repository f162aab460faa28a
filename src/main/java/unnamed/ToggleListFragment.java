/*
 * Category filter panel whose behaviour depends on mode. Mode 2 keeps the extra button and allows
 * and offers a no-category option. Mode 1 saves the filter under its own "CatAsM" key, and other
 * modes defer to the base panel. Reloading does nothing, and clicks on the header open the
 * category menu.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.view.ViewGroup;

import de.ralribex.droid.widget.SwitchCC;

/**
 * Category filter panel with mode dependent behaviour.
 */
public final class ToggleListFragment 
	extends CategoryFilterPanel {
	
	
	public CategoryListener adapter;
	public CategoryList dataHolder;
	public int mode;
	public SwitchCC sideSwitch;
	
	
	public ToggleListFragment(
		BaseActivity host, 
		StoreGroup storeGroup) {
		super(host, storeGroup);
	}
	
	@Override
	public final ViewGroup createCategoryView(
		String storedState, String[] values) {
		ViewGroup viewGroup = 
			super.createCategoryView(storedState, values);
		// hide button unless in mode 2
		if (mode != 2) {
			// The button is looked up by its raw resource id, and if the view has none, nothing is
			// hidden.
			View button = 
				viewGroup.findViewById(2131298418);
			if (button != null) {
				button.setVisibility(View.GONE);
			}
		}
		return viewGroup;
	}
	
	@Override
	public final int getReservedWidth() {
		// Reserves room for two spinners at the maximum spinner width.
		return 2 * App.settingsStore.getDimension(R.dimen.spinnerMaxWidth);
	}

	@Override
	public final boolean allowsNoCategory() {
		return 2 == mode;
	}

	@Override
	public final boolean showNoCategoryOption() {
		return 2 == mode;
	}

	@Override
	public final void reloadAll() {
		// do nothing
	}

	@Override
	public final void saveFilterState(
		CategoryFilter filterState) {
		// mode 1 stores the selection under its own key
		if (1 == mode) {
			// A null filter is stored as an empty string, not removed.
			AppModels.storeRegistry.putString(
				StoreItemRepository.storeGroupKey(
					getCategoryStore(), 
					"CatAsM"), 
				filterState != null ? filterState.asString() : "");
		}
		else {
			super.saveFilterState(filterState);
		}
	}

	@Override
	public final void onClick(View view) {
		// handle click on category header
		if (view.getId() == R.id.cat) {
			showCategoryMenu();
		}
		// handle category selection
		else {
			super.onClick(view);
		}
	}

}

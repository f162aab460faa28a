/*
 * An abstract list fragment that shows items in centred wheel-style rows and registers itself as
 * the list's item-click listener. Concrete subclasses supply onItemClick.
 */
package unnamed;

import de.bravitro.droid.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class WheelListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
	
	public int selectedIndex;
	
	@Override
	public ListAdapter createAdapter() {
		// The adapter is built once from items and reused on later calls, so later changes to
		// items are not picked up here.
		if (adapter == null) {
			WheelListAdapter listAdapter =
			new WheelListAdapter(getActivity(), R.layout.pref_item_wheel,
			                     CollectionUtil.toList(items), 0);
			// 17 is Android's Gravity.CENTER value.
			listAdapter.gravity = 17;
			adapter = listAdapter;
		}
		return adapter;
	}
	
	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		View view = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
		listView.setOnItemClickListener(this);
		return view;
	}
	
}

package unnamed;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import java.util.ArrayList;

/**
 * The role of CheckedChangeHandler that no caller in the program builds (kind 2): an interval
 * list's "extended" switch, which lists all intervals or the default set. It stood in
 * CheckedChangeHandler and needs classes of another version of the app (IntervalListView,
 * DefaultIntervals, ItemInfo.all), so this file stays out of the build (README).
 */
public final class CheckedChangeHandlerRoles implements CompoundButton.OnCheckedChangeListener {

	public final KeyEvent.Callback target;

	public CheckedChangeHandlerRoles(KeyEvent.Callback target) {
		this.target = target;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		KeyEvent.Callback callback = target;

		IntervalListView intervalList = (IntervalListView) callback;

		IntervalListView s = intervalList;
		// The list is rebuilt only when the extended flag actually changes.
		if(s.extended != isChecked) {
				s.extended = isChecked;
				ArrayList arrayList;
				ArrayList arrayList2;
				// Extended mode lists all intervals; otherwise the default set with
				// matching names.
				if(isChecked) {
						arrayList = CollectionUtil.newArrayList(ItemInfo.all());
						arrayList2 = CollectionUtil.newArrayList(ItemInfo.toNames(ItemInfo.all()));
				} else {
						arrayList = DefaultIntervals.getIntervals();
						arrayList2 = DefaultIntervals.getIntervalNames();
				}
				s.intervals = arrayList;
				s.intervalNames = arrayList2;
				// The selection is cleared because its positions may not exist in the
				// new list.
				s.selection = null;
				s.listView.setAdapter(s.createAdapter());
		}
	}
}

/*
 * Holds a tab's name, tuning and item list, and answers questions about the items. hasNotes,
 * hasSpecialItems and getLongestNote first call isBelowLimit, which compares the item count with
 * errorLimit; while it holds, they behave as if the tab had no items. The transient error fields
 * are left out of equals and hashCode but do appear in toString.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Model of a tab: a name, a tuning and its items.
 */
public final class TabModel {

	public ArrayList<TabItemBase> items;

	public String name;

	public Tuning tuning;

	public transient ArrayList<String> errorMessages;

	public transient int errorLimit;

	/**
	 * Leaves items and tuning null, so items must be set before addItem or getDuration is called.
	 */
	public TabModel() {
	}

	public TabModel(Tuning tuning) {
		items = new ArrayList<>();
		this.tuning = tuning;
	}

	public final void addItem(TabItemBase tabItemBase) {
		items.add(tabItemBase);
	}

	public final NoteValue getLongestNote() {
		ArrayList<TabItemBase> arrayList = new ArrayList<>();
		// Below the limit, the loop walks the still-empty output list itself, so nothing is
		// collected and the result is DoubleNote.
		for (TabItemBase tabItemBase : !isBelowLimit() ? items : arrayList) {
			if (tabItemBase.type.enabled) {
				arrayList.add(tabItemBase);
			}
		}
		// An enabled item's extra replaces the current value only when its rank is strictly
		// higher, so on a tie the earlier value is kept.
		NoteValue noteValue = NoteValue.DoubleNote;
		for (TabItemBase item : arrayList) {
			NoteValue extra = item.getExtra();
			if (extra != null && extra.rank > noteValue.rank) {
				noteValue = item.getExtra();
			}
		}
		return noteValue;
	}

	public final float getDuration() {
		float duration = 0.0f;
		Iterator<TabItemBase> it = items.iterator();
		while (it.hasNext()) {
			// Sums the weight of every item, with no limit check and no filter on type.enabled.
			duration += it.next().getWeight();
		}
		return duration;
	}

	public final boolean hasNotes() {
		if (!isBelowLimit()) {
			Iterator<TabItemBase> it = items.iterator();
			while (it.hasNext()) {
				if (it.next().type.enabled) {
					return true;
				}
			}
		}
		return false;
	}

	public final boolean hasSpecialItems() {
		if (!isBelowLimit()) {
			Iterator<TabItemBase> it = items.iterator();
			while (it.hasNext()) {
				if (it.next() instanceof TabItemText) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof TabModel) {
			TabModel model = (TabModel) other;
			String ownName = this.name;
			if (ownName != null ? ownName.equals(model.name) : model.name == null) {
				Tuning tuning = this.tuning;
				if (tuning != null ? tuning.equals(model.tuning) : model.tuning == null) {
					return java.util.Objects.equals(this.items, model.items);
				}
			}
		}
		return false;
	}

	public final boolean isBelowLimit() {
		// With errorLimit 0, a tab with no items counts as below the limit and a tab with one item
		// does not.
		return CollectionUtil.size(items) <= errorLimit;
	}

	@Override
	public final int hashCode() {
		String ownName = this.name;
		int hashCode = ((ownName != null ? ownName.hashCode() : 0) * 31) + (this.tuning != null ? this.tuning.hashCode() : 0);
		return (hashCode * 31) + (this.items != null ? this.items.hashCode() : 0);
	}

	@Override
	public final String toString() {
		return Utils.appendAll(
				Utils.buildString("TabModel{name='", this.name, "', tuning=", String.valueOf(this.tuning), ", items="),
				String.valueOf(this.items), ", errorMessages=", String.valueOf(this.errorMessages), "}");
	}
}

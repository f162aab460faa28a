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

	public TabModel() {
	}

	/**
	 * Only this constructor creates the item list; the no-argument one leaves items null, so
	 * addItem then throws.
	 */
	public TabModel(Tuning tuning) {
		items = new ArrayList<>();
		this.tuning = tuning;
	}

	public final void addItem(TabItemBase tabItemBase) {
		items.add(tabItemBase);
	}

	/**
	 * Returns the longest note value among the duration items, starting from DoubleNote; when the
	 * model is at or below the error limit the scan runs over the empty list and DoubleNote comes
	 * back.
	 */
	public final NoteValue getLongestNote() {
		ArrayList<TabItemBase> arrayList = new ArrayList<>();
		for (TabItemBase tabItemBase : !isBelowLimit() ? items : arrayList) {
			if (tabItemBase.type.enabled) {
				arrayList.add(tabItemBase);
			}
		}
		NoteValue noteValue = NoteValue.DoubleNote;
		for (TabItemBase tabItemBase2 : arrayList) {
			NoteValue extra = tabItemBase2.getExtra();
			// Items with no extra value are skipped, and only a strictly higher rank replaces the
			// current best.
			if (extra != null && extra.rank > noteValue.rank) {
				noteValue = tabItemBase2.getExtra();
			}
		}
		return noteValue;
	}

	/**
	 * Sums item weights; an empty list gives 0.
	 */
	public final float getDuration() {
		float f9 = 0.0f;
		Iterator<TabItemBase> it = items.iterator();
		while (it.hasNext()) {
			f9 += it.next().getWeight();
		}
		return f9;
	}

	/**
	 * True only when the item count exceeds errorLimit and at least one item has a duration.
	 */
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
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof TabModel) {
			TabModel obj2 = (TabModel) obj;
			String str = this.name;
			if (str != null ? str.equals(obj2.name) : obj2.name == null) {
				Tuning tuning = this.tuning;
				if (tuning != null ? tuning.equals(obj2.tuning) : obj2.tuning == null) {
					return java.util.Objects.equals(this.items, obj2.items);
				}
			}
		}
		return false;
	}

	/**
	 * The size is compared with errorLimit, which is transient and 0 unless set, so any non-empty
	 * model with the default limit is above it.
	 */
	public final boolean isBelowLimit() {
		return CollectionUtil.size(items) <= errorLimit;
	}

	@Override
	public final int hashCode() {
		String str = this.name;
		int hashCode = ((str != null ? str.hashCode() : 0) * 31) + (this.tuning != null ? this.tuning.hashCode() : 0);
		return (hashCode * 31) + (this.items != null ? this.items.hashCode() : 0);
	}

	@Override
	public final String toString() {
		return Utils.appendAll(
				Utils.buildString("TabModel{name='", this.name, "', tuning=", String.valueOf(this.tuning), ", items="),
				String.valueOf(this.items), ", errorMessages=", String.valueOf(this.errorMessages), "}");
	}
}

/*
 * Presents an array of enum constants as a random-access list whose size and elements come
 * straight from that array. Membership and position need no scan: an element counts as present
 * only when the array slot at its own ordinal holds that very constant, compared by identity.
 */
package unnamed;

import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumValueList extends AbstractIndexedList implements EnumEntryList, RandomAccess, Serializable {
	public final Enum[] values;

	public EnumValueList(Enum[] universe) {
		super(0);
		this.values = universe;
	}

	@Override
	public int size() {
		return this.values.length;
	}

	@Override
	public boolean contains(Object element) {
		if (element instanceof Enum) {
			Enum entry = (Enum) element;
			Enum[] values = this.values;
			return ArrayHelper.getOrNull(entry.ordinal(), values) == entry;
		} else {
			return false;
		}
	}

	@Override
	public Object get(int index) {
		Enum[] values = this.values;
		int length = values.length;
		if (index >= 0 && index < length) {
			Enum entry = values[index];
			return entry;
		} else {
			Check.throwIndexOutOfBounds(Strings2.concat(index, length, "index: ", ", size: "));
			return null;
		}
	}

	@Override
	public int indexOf(Object element) {
		if (!(element instanceof Enum)) {
			return -1;
		} else {
			Enum entry = (Enum) element;
			int ordinal = entry.ordinal();
			Enum[] values = this.values;
			return ArrayHelper.getOrNull(ordinal, values) == entry ? ordinal : -1;
		}
	}

	@Override
	public int lastIndexOf(Object element) {
		if (!(element instanceof Enum)) {
			return -1;
		} else {
			Enum entry = (Enum) element;
			int ordinal = entry.ordinal();
			Enum[] values = this.values;
			// Both index methods look only at the ordinal slot, so lastIndexOf returns the same as
			// indexOf; a constant with ordinal 1 stored at index 1 gives 1, while one stored at
			// another index gives -1.
			return ArrayHelper.getOrNull(ordinal, values) == entry ? ordinal : -1;
		}
	}
}

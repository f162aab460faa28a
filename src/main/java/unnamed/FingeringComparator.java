package unnamed;

import java.util.Comparator;

/**
 * Orders grips by their serialized form, so a song's stored grips do not depend on the order
 * they were added in.
 */
public final class FingeringComparator implements Comparator<Grip> {

	@Override
	public int compare(Grip a, Grip b) {
		return a.toSerializedString().compareTo(b.toSerializedString());
	}
}

package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * List with fast indexed access whose derived sublists keep the same type.
 */
public interface IndexedList extends RandomAccess, List {

	/** Returns a list of the same type derived from this one. */
	public IndexedList subListFrom(int index);

}

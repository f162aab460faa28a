/*
 * Walks the entries of an EntryList first, then the entries of a data type's fields map, as one
 * iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class CompositeEntryIterator implements Iterator {

  public final PropertyValueIterator primaryIterator;
  public final Iterator secondaryIterator;
  /**
   * Set once next finds the primary iterator empty; from then on next and remove both use the
   * secondary iterator, so remove reaches the iterator that produced the last entry.
   */
  public boolean fallbackStarted;

  public CompositeEntryIterator(GenericDataType dataType, EntryWrapper entryWrapper) {
    primaryIterator = new PropertyValueIterator((EntryList) entryWrapper.entries);
    secondaryIterator = dataType.fields.entrySet().iterator();
  }

  @Override
  public final boolean hasNext() {
    return primaryIterator.hasNext() || secondaryIterator.hasNext();
  }

  @Override
  public final Object next() {
    // Entries of the primary iterator come first, then those of the secondary one.
    if (!fallbackStarted) {
      if (primaryIterator.hasNext()) {
        return (Map.Entry) primaryIterator.next();
      } else {
        fallbackStarted = true;
      }
    }
    return (Map.Entry) secondaryIterator.next();
  }

  @Override
  public final void remove() {
    if (fallbackStarted) {
      secondaryIterator.remove();
    } else {
      primaryIterator.remove();
    }
  }
}

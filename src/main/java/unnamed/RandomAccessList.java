/*
 * Abstract list base marked RandomAccess; subclasses must implement setReversed.
 */
package unnamed;

import java.util.RandomAccess;

/**
 * random access list
 */
public abstract class RandomAccessList extends AbstractListBase implements RandomAccess, MutableListMarker
{
  public abstract void setReversed(boolean reversed);
}

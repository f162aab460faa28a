/*
 * Set of exactly one element built on ImmutableHashSet; membership, hashing and text all come
 * straight from that element.
 */
package unnamed;

import java.util.Iterator;

/** An immutable set with exactly one element. */
public final class SingletonSet extends ImmutableHashSet {
  public final transient Object element;

  public SingletonSet(Object object) {
    super(0);
    this.element = object;
  }

  @Override
  public final boolean contains(Object target) {
    return element.equals(target);
  }

  @Override
  public final Iterator iterator() {
    return new SingleItemIterator(element);
  }

  @Override
  public final int size() {
    return 1;
  }

  @Override
  public final int copyIntoArray(Object[] dst) {
    // Writes only slot 0 and reports one element copied, so dst needs room for at least one.
    dst[0] = element;
    return 1;
  }

  @Override
  public final int hashCode() {
    return element.hashCode();
  }

  @Override
  public final String toString() {
    // Yields "[x]" for an element whose text is x.
    return '[' + element.toString() + ']';
  }
}

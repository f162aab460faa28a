/*
 * A primitive value backed by an ordered list of primitives; it iterates over the list and
 * compares and hashes by the list's contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListBackedValue extends Primitive implements Iterable {
  public final ArrayList items = new ArrayList();

  @Override
  public final boolean equals(Object obj) {
    return obj == this || ((obj instanceof ListBackedValue) && ((ListBackedValue) obj).items.equals(this.items));
  }

  @Override
  public final double asDouble() {
    return single().asDouble();
  }

  @Override
  public final int asInt() {
    return single().asInt();
  }

  @Override
  public final String asString() {
    return single().asString();
  }

  @Override
  public final int hashCode() {
    return this.items.hashCode();
  }

  @Override
  public final Iterator iterator() {
    return this.items.iterator();
  }

  /**
   * The scalar conversions go through here, so they work only when the list holds exactly one
   * element; an empty or longer list reports an illegal argument that includes the size.
   */
  public final Primitive single() {
    ArrayList arrayList = this.items;
    int size = arrayList.size();
    if (size == 1) {
      return (Primitive) arrayList.get(0);
    }
    Check.throwIllegalArgument(StringFormat2.prefix(size, "Array must have size 1, but has size "));
    return null;
  }
}

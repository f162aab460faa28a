/*
 * Gives a wrapper around an insertion-ordered map value semantics: equality, hash code and string
 * form all come from the extras map.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class CreationExtrasMap {
  @Override
  public final boolean equals(Object pObj) {
    // Any two instances, even of different subclasses, are compared only by their extras maps.
    if (pObj instanceof CreationExtrasMap) {
      LinkedHashMap extras = ((CreationExtrasMap)pObj).extras;
      return ArrayUtil.equal(this.extras,extras);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return extras.hashCode();
  }

  @Override
  public final String toString() {
    return "CreationExtras(extras=" + extras + ')';
  }

  public final LinkedHashMap extras = new LinkedHashMap<>();
}

/*
 * A serializable tagged value (tag 51811) holding integer-keyed serializable values; putValue
 * replaces any earlier value stored under the same key.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public final class ExtraValuesMap extends TaggedValue implements Serializable {

    public final HashMap values = new HashMap<>();

    public final void putValue(Integer key, Serializable value) {
        values.put(key, value);
    }

    public ExtraValuesMap() {
        super(51811, null);
    }

}

/*
 * Abstract random-access, modifiable list base whose subclasses must accept a gain value.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRangeList extends BaseList implements RandomAccess, ModifiableList {

    public abstract void setGain(float gain);

}

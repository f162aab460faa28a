/*
 * Serializable source that supplies an array of tone values.
 */
package unnamed;

import java.io.Serializable;

public interface ToneSource extends Serializable {

    int[] getTones();

}

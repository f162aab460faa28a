/*
 * Serializable holder for one long; toString prints only its decimal value.
 */
package unnamed;

import java.io.Serializable;

public final class ElapsedTime implements Serializable {

    public long value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}

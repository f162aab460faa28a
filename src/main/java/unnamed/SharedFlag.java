/*
 * Holds one static AtomicBoolean, starting false, shared across threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedFlag  {

    public static final AtomicBoolean flag = new AtomicBoolean(false);
}

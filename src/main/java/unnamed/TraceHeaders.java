/*
 * Has only a static initializer, which runs once when the class first loads.
 */
package unnamed;

import java.util.Collections;

public final class TraceHeaders {
    static {
        Collections.singletonList("X-Cloud-Trace-Context");
        new EmptyParentHolder(EmptyParentHolder.EMPTY_PARENT);
    }
}

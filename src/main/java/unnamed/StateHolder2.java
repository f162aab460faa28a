/*
 * Shared single instance holding an AtomicReference, plus a shared StateFallback constant.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class StateHolder2 {

    public static final StateHolder2 INSTANCE = new StateHolder2();

    public static final StateFallback FALLBACK = new StateFallback();

    public final AtomicReference reference = new AtomicReference<>();

}

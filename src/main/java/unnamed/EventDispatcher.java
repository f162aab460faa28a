/*
 * Keeps handlers keyed by class. dispatch ignores objects whose exact runtime class is not
 * registered and otherwise calls DispatchErrors.raise().
 */
package unnamed;

import java.util.HashMap;

public abstract class EventDispatcher {
    public static final HashMap handlers = new HashMap<>();

    public static void dispatch(Object obj) {
        if (!handlers.containsKey(obj.getClass())) {
            return;
        }
        handlers.get(obj.getClass()).getClass();
        DispatchErrors.raise();
    }
}

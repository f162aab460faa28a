/*
 * Maps observer methods to the event types they handle and calls them by reflection. The
 * constructor inverts the method-to-key map it receives into lists of methods per key.
 * invokeObservers then walks one such list for a given event.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverRegistry {
    public final HashMap observerMap;
    public final HashMap observersByType;

    public ObserverRegistry(HashMap hashMap) {
        this.observerMap = hashMap;
        this.observersByType = new HashMap();
        // Each entry maps a MethodKey to its ObserverKey; grouping by value lets several methods
        // share one key, kept in map iteration order.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            ObserverKey observerKey = (ObserverKey) entry.getValue();
            List list = (List) this.observersByType.get(observerKey);
            if (list == null) {
                list = new ArrayList();
                this.observersByType.put(observerKey, list);
            }
            list.add((MethodKey) entry.getKey());
        }
    }

    public static void invokeObservers(List list, ObserverEvent observerEvent, ObserverKey observerKey, Object obj) {
        if (list != null) {
            // Methods are called from the last added back to the first.
            for (int size = list.size() - 1; size >= 0; size--) {
                MethodKey methodKey = (MethodKey) list.get(size);
                Method method = methodKey.method;
                try {
                    int i = methodKey.id;
                    // The id tells how many arguments the method takes: 0 means none, 1 the event,
                    // and 2 the event plus key. Any other id is skipped silently.
                    if (i != 0) {
                        if (i == 1) {
                            method.invoke(obj, observerEvent);
                        } else if (i == 2) {
                            method.invoke(obj, observerEvent, observerKey);
                        }
                    } else {
                        method.invoke(obj, null);
                    }
                } catch (InvocationTargetException e) {
                    ErrorLog.report("Failed to call observer method", e.getCause());
                    return;
                } catch (IllegalAccessException e) {
                    SwitchDelegate.throwRuntime(e);
                    return;
                }
            }
        }
    }
}

/*
 * Creates the single shared INSTANCE eagerly, in a static initializer run when the class loads.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class Singleton {
    public static final Singleton INSTANCE;

    static {
        Singleton singleton = new Singleton();
        Map map = Collections.EMPTY_MAP;
        INSTANCE = singleton;
    }
}

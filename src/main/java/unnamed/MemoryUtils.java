/*
 * Holds DEFAULT, which is set to 0 in a static initializer that also references libcore.io.Memory.
 */
package unnamed;

import libcore.io.Memory;

public abstract class MemoryUtils {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        Class<Memory> memoryClass = Memory.class;
    }
}

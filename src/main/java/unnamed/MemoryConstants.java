package unnamed;

import libcore.io.Memory;

public abstract class MemoryConstants {
    /**
     * Always 0; assigned in the static block.
     */
    public static final int UNSAFE_OFFSET;

    static {
        UNSAFE_OFFSET = 0;
        // resolves libcore.io.Memory when this class is initialized
        Class<Memory> memoryClass = Memory.class;
    }
}

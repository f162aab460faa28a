package unnamed;

public final class BufferPool {
    /**
     * Returns the buffer stored at the given offset, replacing it with a larger mutable copy if it is not mutable.
     */
    public static BufferBase obtainBuffer(long offset, Object target) {
        BufferBase buffer = (BufferBase) ObjectAccess.accessor.getObject(offset, target);
        if(!((ResizableBuffer) buffer).mutable) {
            ResizableBuffer rg = (ResizableBuffer) buffer;
            buffer = rg.grow(rg.capacity == 0
                ? 10
                : 2 * rg.capacity);
            ObjectAccess.putObject(offset, target, buffer);
        }
        return buffer;
    }
}

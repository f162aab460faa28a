/*
 * Reads and writes primitive values at an offset in an object through MemoryAccess. On each call
 * it picks the direct or the fallback routine by the static useDirect flag. Booleans are stored as
 * one byte, and floats and doubles move as their raw int or long bits through the inherited int
 * and long accessors. Every method switches on mode, but both branches run the same code, so the
 * mode given to the constructor does not change any result.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor3 extends MemoryAccessor {
    public final int mode;

    public UnsafeMemoryAccessor3(Unsafe unsafe, int i) {
        super(unsafe);
        this.mode = i;
    }

    @Override // unnamed.MemoryAccessor
    public final boolean getBoolean(long j, Object obj) {
        switch (mode) {
            case 0:
                if (MemoryAccess.useDirect) {
                    // Any nonzero byte reads as true: a stored 2 gives true, and only 0 gives
                    // false.
                    return MemoryAccess.readDirect(j, obj) != 0;
                }
                return MemoryAccess.readFallback(j, obj) != 0;
            default:
                if (MemoryAccess.useDirect) {
                    return MemoryAccess.readDirect(j, obj) != 0;
                }
                return MemoryAccess.readFallback(j, obj) != 0;
        }
    }

    @Override // unnamed.MemoryAccessor
    public final byte getByte(long j, Object obj) {
        switch (mode) {
            case 0:
                if (MemoryAccess.useDirect) {
                    // getByte returns the stored byte unchanged, without the nonzero test used for
                    // booleans.
                    return MemoryAccess.readDirect(j, obj);
                }
                return MemoryAccess.readFallback(j, obj);
            default:
                if (MemoryAccess.useDirect) {
                    return MemoryAccess.readDirect(j, obj);
                }
                return MemoryAccess.readFallback(j, obj);
        }
    }

    @Override // unnamed.MemoryAccessor
    public final double getDouble(long j, Object obj) {
        switch (mode) {
            case 0:
                // Reads the eight bytes as a long and reinterprets the bits; for example, a stored
                // 0x3FF0000000000000 gives 1.0.
                return Double.longBitsToDouble(getLong(j, obj));
            default:
                return Double.longBitsToDouble(getLong(j, obj));
        }
    }

    @Override // unnamed.MemoryAccessor
    public final float getFloat(long j, Object obj) {
        switch (mode) {
            case 0:
                // Works the same way over the int accessor: the bits 0x3F800000 give 1.0f.
                return Float.intBitsToFloat(getInt(j, obj));
            default:
                return Float.intBitsToFloat(getInt(j, obj));
        }
    }

    @Override // unnamed.MemoryAccessor
    public final void putBoolean(Object obj, long j, boolean z) {
        switch (mode) {
            case 0:
                if (MemoryAccess.useDirect) {
                    // True is written as byte 1 and false as 0, which matches the nonzero test in
                    // getBoolean.
                    MemoryAccess.writeDirect(obj, j, (byte) (z ? 1 : 0));
                    return;
                } else {
                    MemoryAccess.writeFallback(obj, j, (byte) (z ? 1 : 0));
                    return;
                }
            default:
                if (MemoryAccess.useDirect) {
                    MemoryAccess.writeDirect(obj, j, (byte) (z ? 1 : 0));
                    return;
                } else {
                    MemoryAccess.writeFallback(obj, j, (byte) (z ? 1 : 0));
                    return;
                }
        }
    }

    @Override // unnamed.MemoryAccessor
    public final void putByte(Object obj, long j, byte b) {
        switch (this.mode) {
            case 0:
                if (MemoryAccess.useDirect) {
                    MemoryAccess.writeDirect(obj, j, b);
                    return;
                } else {
                    MemoryAccess.writeFallback(obj, j, b);
                    return;
                }
            default:
                if (MemoryAccess.useDirect) {
                    MemoryAccess.writeDirect(obj, j, b);
                    return;
                } else {
                    MemoryAccess.writeFallback(obj, j, b);
                    return;
                }
        }
    }

    @Override // unnamed.MemoryAccessor
    public final void putDouble(Object obj, long j, double d) {
        switch (mode) {
            case 0:
                // doubleToLongBits collapses every NaN to one canonical pattern, so NaN payload
                // bits are not kept.
                putLong(obj, j, Double.doubleToLongBits(d));
                return;
            default:
                putLong(obj, j, Double.doubleToLongBits(d));
                return;
        }
    }

    @Override // unnamed.MemoryAccessor
    public final void putFloat(Object obj, long j, float f) {
        switch (mode) {
            case 0:
                // putInt takes the value first and the object last, unlike putLong, which takes
                // the object first.
                putInt(Float.floatToIntBits(f), j, obj);
                return;
            default:
                putInt(Float.floatToIntBits(f), j, obj);
                return;
        }
    }

    @Override // unnamed.MemoryAccessor
    public final boolean supportsFastPath() {
        switch (mode) {
            // Reports no fast path for either mode.
            case 0:
                return false;
            default:
                return false;
        }
    }
}

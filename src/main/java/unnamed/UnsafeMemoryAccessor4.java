/*
 * Doubles and floats are stored as their raw long and int bits, so a value written by a put reads
 * back the same through the matching get. Booleans go through MemoryOps: its fast methods when
 * MemoryOps.hasFastPath is set, its safe ones otherwise.
 */
package unnamed;

import sun.misc.Unsafe;

/**
 * Memory accessor reading and writing floating point and boolean values through {@link Unsafe}.
 */
public final class UnsafeMemoryAccessor4 extends MemoryAccessor {

  public UnsafeMemoryAccessor4(Unsafe unsafe) {
    super(unsafe);
  }

  @Override
  public final double getDouble(long offset, Object o) {
    // For example, the bits written by putDouble for 1.0 are read here as a long and turned back
    // into 1.0.
    return Double.longBitsToDouble(unsafe.getLong(o, offset));
  }

  @Override
  public final void putDouble(Object o, long offset, double val) {
    unsafe.putLong(o, offset, Double.doubleToLongBits(val));
  }

  @Override
  public final float getFloat(long offset, Object o) {
    return Float.intBitsToFloat(unsafe.getInt(o, offset));
  }

  @Override
  public final void putFloat(Object o, long offset, float val) {
    unsafe.putInt(o, offset, Float.floatToIntBits(val));
  }

  @Override
  public final boolean getBoolean(long offset, Object o) {
    if (MemoryOps.hasFastPath) {
      return MemoryOps.getBooleanFast(offset, o);
    }

    return MemoryOps.getBooleanSafe(offset, o);
  }

  @Override
  public final void putBoolean(Object o, long offset, boolean val) {
    if (MemoryOps.hasFastPath) {
      MemoryOps.putBooleanFast(o, offset, val);
    } else {
      MemoryOps.putBooleanSafe(o, offset, val);
    }
  }
}

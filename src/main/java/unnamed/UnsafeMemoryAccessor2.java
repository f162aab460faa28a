/*
 * MemoryAccessor built on sun.misc.Unsafe. Floats and doubles are stored as their int and long bit
 * patterns. Booleans go through UnsafeMemory helpers chosen by the platform byte order. Getters
 * take (offset, object) and putters take (object, offset).
 */
package unnamed;

import sun.misc.Unsafe;

/** A {@link MemoryAccessor} implementation that uses {@link sun.misc.Unsafe} operations. */
public final class UnsafeMemoryAccessor2 extends MemoryAccessor {
  public UnsafeMemoryAccessor2(Unsafe unsafe) {
    super(unsafe);
  }

  @Override
  public final double getDouble(long offset, Object o) {
    // This reverses putDouble's doubleToLongBits; that conversion maps every NaN to one canonical
    // bit pattern.
    return Double.longBitsToDouble(unsafe.getLong(o, offset));
  }

  @Override
  public final float getFloat(long offset, Object o) {
    return Float.intBitsToFloat(unsafe.getInt(o, offset));
  }

  @Override
  public final void putBoolean(Object o, long offset, boolean value) {
    // The helper is picked on each call from the IS_BIG_ENDIAN flag; getBoolean picks its reader
    // the same way.
    if (UnsafeMemory.IS_BIG_ENDIAN) {
      UnsafeMemory.putBooleanBigEndian(o, offset, value);
    } else {
      UnsafeMemory.putBooleanLittleEndian(o, offset, value);
    }
  }

  @Override
  public final void putDouble(Object o, long offset, double value) {
    unsafe.putLong(o, offset, Double.doubleToLongBits(value));
  }

  @Override
  public final void putFloat(Object o, long offset, float value) {
    unsafe.putInt(o, offset, Float.floatToIntBits(value));
  }

  @Override
  public final boolean getBoolean(long offset, Object o) {
    if (UnsafeMemory.IS_BIG_ENDIAN) {
      return UnsafeMemory.getBooleanBigEndian(offset, o);
    } else {
      return UnsafeMemory.getBooleanLittleEndian(offset, o);
    }
  }
}

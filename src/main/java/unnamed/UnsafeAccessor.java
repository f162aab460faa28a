/*
 * Reads and writes primitive values at a raw offset inside a target object, on top of the
 * sun.misc.Unsafe passed to the superclass. Boolean and byte access goes to UnsafeHelper, choosing
 * the plain or Safe variant from the static UnsafeHelper.aligned flag on every call. Double and
 * float values are converted to and from their bit patterns and routed through the inherited long
 * and int accessors. Byte order is reported as little-endian.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeAccessor
  extends
  MemoryAccessor
{
  public final int mode;

  public UnsafeAccessor(Unsafe unsafe, int mode)
  {
    super(unsafe);
    this.mode = mode;
  }

  @Override
  public final boolean getBoolean(long offset, Object target)
  {
    switch (mode) {
    case 0: {
      return UnsafeHelper.aligned ? (UnsafeHelper.readBoolean(offset, target))
          : (UnsafeHelper.readBooleanSafe(offset, target));
    }
    default:
      return UnsafeHelper.aligned ? (UnsafeHelper.readBoolean(offset, target))
          : (UnsafeHelper.readBooleanSafe(offset, target));
    }
  }

  @Override
  public final double getDouble(long offset, Object target)
  {
    switch (mode) {
    case 0: {
      // Reinterprets the 8 bytes read by getLong as IEEE 754 bits, e.g. 0x3FF0000000000000L yields
      // 1.0.
      return Double.longBitsToDouble(getLong(offset, target));
    }
    default:
      return Double.longBitsToDouble(getLong(offset, target));
    }
  }

  @Override
  public final float getFloat(long offset, Object target)
  {
    switch (mode) {
    case 0: {
      // Reinterprets the 4 bytes read by getInt, e.g. 0x3F800000 yields 1.0f.
      return Float.intBitsToFloat(getInt(offset, target));
    }
    default:
      return Float.intBitsToFloat(getInt(offset, target));
    }
  }

  @Override
  public final boolean isBigEndian()
  {
    switch (mode) {
    case 0: {
      return false;
    }
    default:
      return false;
    }
  }

  @Override
  public final void putBoolean(Object target, long offset, boolean value)
  {
    switch (mode) {
    case 0: {
      if (UnsafeHelper.aligned) {
        // true is stored as byte 1 and false as byte 0.
        UnsafeHelper.writeByte(target, offset, (byte) (value ? 1 : 0));
      }
      else {
        UnsafeHelper.writeByteSafe(target, offset, (byte) (value ? 1 : 0));
      }
      break;
    }
    default: {
      if (UnsafeHelper.aligned) {
        UnsafeHelper.writeByte(target, offset, (byte) (value ? 1 : 0));
      }
      else {
        UnsafeHelper.writeByteSafe(target, offset, (byte) (value ? 1 : 0));
      }
      break;
    }
    }
  }

  @Override
  public final void putByte(Object target, long offset, byte value)
  {
    switch (mode) {
    case 0: {
      if (UnsafeHelper.aligned) {
        UnsafeHelper.writeByte(target, offset, value);
      }
      else {
        UnsafeHelper.writeByteSafe(target, offset, value);
      }
      break;
    }
    default: {
      if (UnsafeHelper.aligned) {
        UnsafeHelper.writeByte(target, offset, value);
      }
      else {
        UnsafeHelper.writeByteSafe(target, offset, value);
      }
      break;
    }
    }
  }

  @Override
  public final void putDouble(Object target, long offset, double value)
  {
    switch (mode) {
    case 0: {
      // doubleToLongBits maps every NaN to one canonical bit pattern, so NaN payloads are not
      // kept.
      putLong(target, offset, Double.doubleToLongBits(value));
      break;
    }
    default: {
      putLong(target, offset, Double.doubleToLongBits(value));
      break;
    }
    }
  }

  /**
   * floatToIntBits likewise maps every NaN to one canonical pattern before the int write.
   */
  @Override
  public final void putFloat(Object target, long offset, float value)
  {
    switch (mode) {
    case 0: {
      putInt(Float.floatToIntBits(value), offset, target);
      break;
    }
    default: {
      putInt(Float.floatToIntBits(value), offset, target);
      break;
    }
    }
  }

}

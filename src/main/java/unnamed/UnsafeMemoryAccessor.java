/*
 * Reads and writes object fields at raw offsets through sun.misc.Unsafe. Doubles and floats are
 * stored as the raw bits of a long or int of the same width, so a get returns exactly the value a
 * put stored. Boolean access goes to UnsafeAccess helpers chosen by its BIG_ENDIAN flag. Getters
 * take the offset first and the target second; setters take the target first.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor 	{

		public UnsafeMemoryAccessor(Unsafe unsafe) {
				super(unsafe);
		}

		@Override
		public final double getDouble(long fieldOffset, Object target) {
				return Double.longBitsToDouble(this.unsafe.getLong(target, fieldOffset));
		}

		@Override
		public final float getFloat(long fieldOffset, Object target) {
				return Float.intBitsToFloat(this.unsafe.getInt(target, fieldOffset));
		}

		@Override
		public final void putBoolean(Object target, long fieldOffset, boolean boolValue) {
				if (UnsafeAccess.BIG_ENDIAN) {
						UnsafeAccess.putBooleanBigEndian(target, fieldOffset, boolValue);
						return;
				}
				UnsafeAccess.putBooleanLittleEndian(target, fieldOffset, boolValue);
		}

		@Override
		public final void putDouble(Object target, long fieldOffset, double doubleValue) {
				// doubleToLongBits folds every NaN to one bit pattern, so any NaN is read back as
				// that NaN.
				this.unsafe.putLong(target, fieldOffset, Double.doubleToLongBits(doubleValue));
		}

		@Override
		public final void putFloat(Object target, long fieldOffset, float floatValue) {
				this.unsafe.putInt(target, fieldOffset, Float.floatToIntBits(floatValue));
		}

		@Override
		public final boolean getBoolean(long fieldOffset, Object target) {
				if (UnsafeAccess.BIG_ENDIAN) {
						return UnsafeAccess.getBooleanBigEndian(fieldOffset, target);
				}
				return UnsafeAccess.getBooleanLittleEndian(fieldOffset, target);
		}

}

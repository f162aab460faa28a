package unnamed;

import java.util.Objects;

/**
 * Null-safe comparison of two values; callers use several names for it.
 */
public final class ObjectUtil {

	private ObjectUtil() {
	}

	/**
	 * @return True if both are null or equal
	 */
	public static boolean equal(Object a, Object b) {
		return Objects.equals(a, b);
	}

	public static boolean isEqual(Object a, Object b) {
		return equal(a, b);
	}

	public static boolean equals(Object a, Object b) {
		return equal(a, b);
	}

	public static boolean areEqual(Object a, Object b) {
		return equal(a, b);
	}

	public static boolean equalsNullSafe(Object a, Object b) {
		return equal(a, b);
	}

	public static boolean equalsNullable(Object a, Object b) {
		return equal(a, b);
	}

	public static boolean equalsSafe(Object a, Object b) {
		return equal(a, b);
	}

	public static boolean nullSafeEquals(Object a, Object b) {
		return equal(a, b);
	}

	public static boolean equalsByValue(Object a, Object b) {
		return equal(a, b);
	}

	/**
	 * @return True if exactly one is null or they are not equal
	 */
	public static boolean notEquals(Object a, Object b) {
		return !equal(a, b);
	}

	public static boolean isDifferent(Object a, Object b) {
		return notEquals(a, b);
	}

	public static boolean isChanged(Object a, Object b) {
		return notEquals(a, b);
	}

	public static boolean hasChanged(Object a, Object b) {
		return notEquals(a, b);
	}

	public static boolean differs(Object a, Object b) {
		return notEquals(a, b);
	}

	public static boolean differ(Object a, Object b) {
		return notEquals(a, b);
	}
}

package unnamed;

import java.util.Map;

/**
 * Helpers the compiler made from string building: a string built from parts, optionally put
 * straight into a map.
 */
public final class Helpers {

	private Helpers() {
	}

	/** Puts {@code value + suffix} into the map under the key. */
	public static <K> void putConcat(String value, String suffix, Map<K, String> map, K key) {
		map.put(key, value + suffix);
	}

	/** The parts one after the other, each as {@link String#valueOf(Object)} gives it. */
	public static String concat(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(part);
		}
		return sb.toString();
	}

	/** The ordinal of an enum value stored as ordinal + 1 */
	public static int ordinal(int value) {
		return Strings2.ordinal(value);
	}
}

package unnamed;

/**
 * Enum helpers: constants by name or by index, and the mapping of enum values that the compiler
 * stored as plain ints (ordinal + 1, with 0 for null) back to their ordinal.
 */
public final class EnumUtil {

    private EnumUtil() {
    }

    /**
     * The constant of that name, matched exactly or, with ignoreCase, regardless of case. A null,
     * blank or unknown name yields null.
     */
    public static <E extends Enum<E>> E parse(Class<E> type, String name, boolean ignoreCase) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        String key = name.trim();
        for (E constant : type.getEnumConstants()) {
            if (ignoreCase ? constant.name().equalsIgnoreCase(key) : constant.name().equals(key)) {
                return constant;
            }
        }
        return null;
    }

    public static <E extends Enum<E>> E parseEnum(Class<E> type, String name, boolean ignoreCase) {
        return parse(type, name, ignoreCase);
    }

    public static <E extends Enum<E>> E valueOf(Class<E> type, String name, boolean ignoreCase) {
        return parse(type, name, ignoreCase);
    }

    public static <E extends Enum<E>> E valueOfEnum(Class<E> type, String name, boolean ignoreCase) {
        return parse(type, name, ignoreCase);
    }

    public static <E extends Enum<E>> E fromName(Class<E> type, String name, boolean ignoreCase) {
        return parse(type, name, ignoreCase);
    }

    /** The constant with that ordinal, or null when the index lies outside the enum. */
    public static <E extends Enum<E>> E byOrdinal(int index, Class<E> type) {
        E[] constants = type.getEnumConstants();
        return index >= 0 && index < constants.length ? constants[index] : null;
    }

    public static <E extends Enum<E>> E fromOrdinal(int index, Class<E> type) {
        return byOrdinal(index, type);
    }

    public static <E extends Enum<E>> E fromIndex(int index, Class<E> type) {
        return byOrdinal(index, type);
    }

    public static <E extends Enum<E>> E getEnumValue(int index, Class<E> type) {
        return byOrdinal(index, type);
    }

    public static <E extends Enum<E>> E load(int index, Class<E> type) {
        return byOrdinal(index, type);
    }

    /**
     * Ordinal of an enum value kept as an int (ordinal + 1). 0 stands for null, which has no
     * ordinal.
     */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException("enum value is null");
        }
        return value - 1;
    }

    public static int indexOf(int value) {
        return ordinal(value);
    }

    public static int indexOf(Enum<?> value) {
        return value.ordinal();
    }

    /** A supplier that asks the given one once and then keeps handing out that first value. */
    public static ValueSupplier memoize(final ValueSupplier supplier) {
        return new ValueSupplier() {
            private boolean done;
            private Object value;

            @Override
            public synchronized Object get() {
                if (!done) {
                    value = supplier.get();
                    done = true;
                }
                return value;
            }
        };
    }
}

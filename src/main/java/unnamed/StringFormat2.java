package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers the compiler gathered in one place: string concatenation into a builder or a
 * string, the exceptions thrown for a value that a switch does not cover, and the mapping of enum
 * values kept as ints (ordinal + 1, 0 for null) to their ordinal and back.
 */
public final class StringFormat2 {

    private StringFormat2() {
    }

    // ======== concatenation ========

    /** The text followed by the value, as in "Position corrected to 0: " + 5. */
    public static String prefix(Object value, String text) {
        return text + value;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String surround(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }

    public static String startBuilder(String a, String b, String c) {
        return a + b + c;
    }

    public static String format(String a, String b) {
        return a + b;
    }

    public static String format(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder createBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }

    public static String join(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String concatWith(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAll(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAll(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    public static String concatNumber(StringBuilder sb, int number, String suffix) {
        return sb.append(number).append(suffix).toString();
    }

    public static String appendToString(StringBuilder sb, int number, String suffix) {
        return sb.append(number).append(suffix).toString();
    }

    public static String appendFile(File file, StringBuilder sb) {
        return sb.append(file).toString();
    }

    // ======== values a switch does not cover ========

    private static IllegalArgumentException unexpectedValueOf(Object value) {
        return new IllegalArgumentException("Unexpected value: " + value);
    }

    public static IllegalArgumentException unexpected(Object value) {
        return unexpectedValueOf(value);
    }

    public static IllegalArgumentException unexpectedValue(Object value) {
        return unexpectedValueOf(value);
    }

    public static IllegalArgumentException failure(Object value) {
        return unexpectedValueOf(value);
    }

    public static IllegalArgumentException failureFor(Object value) {
        return unexpectedValueOf(value);
    }

    public static IllegalArgumentException errorFor(Object value) {
        return unexpectedValueOf(value);
    }

    public static IllegalArgumentException newError(Object value) {
        return unexpectedValueOf(value);
    }

    public static IllegalArgumentException newException(Object value) {
        return unexpectedValueOf(value);
    }

    public static UnsupportedOperationException unsupported(Object value) {
        return new UnsupportedOperationException("Unsupported: " + value);
    }

    public static UnsupportedOperationException unsupportedType(Object value) {
        return new UnsupportedOperationException("Unsupported type: "
                + (value == null ? "null" : value.getClass().getName()));
    }

    public static ClassCastException castError(Object value) {
        return new ClassCastException("Cannot cast " + (value == null ? "null" : value.getClass().getName()));
    }

    // ======== enum values kept as ints ========

    /** Ordinal of an enum value kept as an int; 0 stands for null, which has none. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException("enum value is null");
        }
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    public static int toOrdinal(int value) {
        return ordinal(value);
    }

    public static int toIndex(int value) {
        return ordinal(value);
    }

    public static int toActionIndex(int value) {
        return ordinal(value);
    }

    public static int getMethodToInvoke(int value) {
        return ordinal(value);
    }

    public static int cloudIndex(int value) {
        return ordinal(value);
    }

    /** The number stored for an enum value (its ordinal). */
    public static int codeOf(int value) {
        return ordinal(value);
    }

    public static int qualityValue(int value) {
        return ordinal(value);
    }

    public static int cloudSuffix(int value) {
        return ordinal(value);
    }

    public static String toStringValue(int value) {
        return String.valueOf(ordinal(value));
    }

    /** All values of an enum of that size, as kept ints (1..count). */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] valuesOf(int count) {
        return values(count);
    }

    public static int[] qualityOptions(int count) {
        return values(count);
    }

    // ======== names of a few enums kept as ints ========

    /** the virtual instrument modes, from 1 on, under the names ChordProgressionState stores */
    private static final String[] INSTRUMENT_MODES = {"CHORD_FREE", "CHORD_PER_FRET",
            "CHORD_DIATONIC_FUNCTION", "GRAP_FRETBOARD", "PURE_FRETBOARD", "UNDEFINED"};

    /** the cloud storages, from 1 on: Google Drive, Dropbox, Nextcloud and this device */
    private static final String[] CLOUD_NAMES = {"GoogleDrive", "Dropbox", "Nextcloud", "Local"};

    /** The name of a cloud storage type (1 to 4), as lists show it and its settings keys begin. */
    public static String cloudName(int cloudType) {
        return CLOUD_NAMES[ordinal(cloudType)];
    }

    /** The name of a virtual instrument mode (1 to 6). */
    public static String modeName(int mode) {
        return INSTRUMENT_MODES[ordinal(mode)];
    }

    /** The virtual instrument mode (1 to 6) of a stored name; an unknown name throws. */
    public static int parseInstrumentMode(String name) {
        for (int i = 0; i < INSTRUMENT_MODES.length; i++) {
            if (INSTRUMENT_MODES[i].equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No enum constant VirtualInstrumentMode." + name);
    }

    /** Staff elements without a kind (0) are the notes, the only symbols the staff draws. */
    public static boolean isDisplayable(int kind) {
        return kind == 0;
    }

    public static String getKindName(int kind) {
        return "kind " + kind + " ";
    }

    /** whether only FIPS-validated algorithms may run; this build has no FIPS module */
    private static final boolean ONLY_FIPS = false;

    /**
     * Whether an algorithm may run: 1 stands for one without FIPS validation, 2 for one that needs
     * the BoringCrypto module in FIPS mode.
     */
    public static boolean isFipsCompatible(int compatibility) {
        switch (compatibility) {
            case 1:
                return !ONLY_FIPS;
            case 2:
                return !ONLY_FIPS || isFipsModuleAvailable();
            default:
                throw new NullPointerException("compatibility is null");
        }
    }

    private static boolean isFipsModuleAvailable() {
        return false;
    }

    // ======== maps ========

    public static Map toPropertyMap(HashMap properties) {
        return properties == null || properties.isEmpty() ? Collections.emptyMap()
                : Collections.unmodifiableMap(new HashMap(properties));
    }
}

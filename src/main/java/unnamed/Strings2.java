package unnamed;

/**
 * Helpers the compiler made from string building and from enums stored as numbers: such an
 * enum value is its ordinal plus 1, 0 meaning none.
 */
public abstract class Strings2 {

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

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatThreeParts(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatAll(String a, String b, String c) {
        return a + b + c;
    }

    public static String wrap(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }

    public static String format(String a, String b) {
        return a + b;
    }

    public static String format(String a, String b, String c) {
        return a + b + c;
    }

    public static String join(String a, String b) {
        return a + b;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String join(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String join3(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinWith(String a, String separator, String b) {
        return a + separator + b;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder concatBuilder(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder appendFields(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }

    public static StringBuilder append3(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c);
    }

    public static StringBuilder appendThree(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c);
    }

    public static StringBuilder append4(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }

    /** first + a + second + b, for instance "Index:" 3 ", Size:" 2 as "Index:3, Size:2" */
    public static String joinValues(int a, int b, String first, String second) {
        return first + a + second + b;
    }

    /** A builder holding before + value + after, for the caller to go on appending */
    public static StringBuilder newBuilderWith(int value, String before, String after) {
        return new StringBuilder(before).append(value).append(after);
    }

    /** Appends a and b to the builder and gives its text */
    public static String appendAndToString(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** Appends the number and the closing text to the builder and gives its text */
    public static String appendAndClose(StringBuilder sb, int value, String end) {
        return sb.append(value).append(end).toString();
    }

    public static boolean isBlank(String s) {
        return StringUtils.isBlank(s);
    }

    public static boolean isNotBlank(String s) {
        return StringUtils.isNotBlank(s);
    }

    public static String joinArray(String separator, String[] strings) {
        return StringUtils.joinArray(separator, strings);
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    /** The ordinal of an enum value stored as ordinal + 1 */
    public static int ordinal(int value) {
        return value - 1;
    }

    /** An enum value stored as a number (ordinal + 1, 0 meaning none) as it is written to a table */
    public static int toValidInt(int value) {
        return value;
    }

    public static int kindIndex(int value) {
        return ordinal(value);
    }

    /** The hash of an enum value stored as ordinal + 1 */
    public static int hashOf(int value) {
        return Integer.hashCode(value);
    }

    public static boolean sameKind(int a, int b) {
        return a == b;
    }

    /** Names of the found-chord kinds of {@link VariationItem}, by type code (ordinal + 1) */
    private static final String[] TYPE_NAMES = {"none", "chord", "custom", "inversion", "slash", "incomplete", "rootless", "built"};

    public static String getTypeName(int type) {
        int index = ordinal(type);
        return index >= 0 && index < TYPE_NAMES.length ? TYPE_NAMES[index] : String.valueOf(type);
    }
}

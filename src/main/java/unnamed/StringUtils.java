/*
 * Null-tolerant helpers for testing, comparing, searching, splitting, joining and reshaping
 * strings, plus line-break detection, lenient number parsing, Roman numerals, an MD5 hex digest,
 * HTML escaping and case-insensitive highlighting. The last part maps app values (quiz types and
 * subjects, tool kinds, General MIDI programs, string counts, themes, found-chord kinds) to
 * Android string resources, so those methods need a Context. Many public methods are plain aliases
 * that hand straight to one core method, such as isEmpty, isBlank, splitByChar, joinArray, trimEnd
 * or indexOfIgnoreCase, so a change to a core method changes every alias with it. All members are
 * static, and the only state is constant tables plus one public static field.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * String helpers; null counts as empty throughout.
 */
public abstract class StringUtils {

    /** the resource name of the id (a tool's key among the favourites) */
    public static String getKey(Context context, int resId) {
        // getResourceEntryName throws Resources.NotFoundException for an id with no entry;
        // getResourceName below catches that case and falls back to the number instead.
        return context.getResources().getResourceEntryName(resId);
    }

    /**
     * The index of the nearest bar separator '|' of the text at or after (forward) or at or before
     * the index; -1 if there is none.
     */
    public static int indexOfSeparator(String text, int index, boolean forward) {
        // A null text has no separator, so it gives -1 whichever direction is asked.
        if (text == null) {
            return -1;
        }
        // Forward search clamps a negative index to 0; backward search from an index past the end
        // covers the whole text. Example: in "C|G|Am", index 2 forward gives 3 and backward gives
        // 1, while index 1 gives 1 either way because the search includes the index itself.
        return forward ? text.indexOf('|', Math.max(0, index)) : text.lastIndexOf('|', index);
    }

    /**
     * The three public names refer to one zero-length array; having no slots, it can be shared
     * without one caller's use affecting another.
     */
    public static final String[] EMPTY_ARRAY = new String[0];
    public static final String[] EMPTY_STRINGS = EMPTY_ARRAY;
    public static final String[] EMPTY_STRING_ARRAY = EMPTY_ARRAY;

    /**
     * Indexed by digit value, so DIGITS[7] is "7".
     */
    public static final String[] DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

    /** A number at the end of a name, e.g. "Set 12" */
    public static final Pattern TRAILING_NUMBER_PATTERN = Pattern.compile("(\\d+)\\s*$");

    /** The decimal separator, once read */
    public static String cachedText;

    // ---- emptiness -----------------------------------------------------------------------

    public static boolean isEmpty(String s) {
        // Both null and "" count as empty; a text of only spaces does not, which is what isBlank
        // adds.
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrEmpty(String s) {
        // Alias of isEmpty.
        return isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // Null, "" and any text of only whitespace count as blank; the test is
        // Character.isWhitespace, so a non-breaking space is not whitespace and makes the text
        // non-blank.
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean hasText(String s) {
        return !isBlank(s);
    }

    public static boolean isEmptyOrBlank(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isNotEmptyOrBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean allBlank(String[] strings) {
        // A null or zero-length array has no non-blank entry and so counts as all blank.
        if (strings != null) {
            for (String s : strings) {
                if (!isBlank(s)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static String nullIfEmpty(String s) {
        // Turns both null and "" into null, so callers need to test for one empty form only.
        return isEmpty(s) ? null : s;
    }

    public static int lengthOrZero(String s) {
        return s == null ? 0 : s.length();
    }

    // ---- comparing -----------------------------------------------------------------------

    public static boolean isEqual(String a, String b) {
        // Objects.equals makes two nulls equal and a null unequal to any text.
        return Objects.equals(a, b);
    }

    public static boolean notEquals(String a, String b) {
        return !Objects.equals(a, b);
    }

    public static boolean isDifferent(String a, String b) {
        return notEquals(a, b);
    }

    /** Equal, where null and "" count as the same */
    public static boolean equalsOrBothEmpty(String a, String b) {
        // When a is null or "", the result only asks whether b is empty too; otherwise a's equals
        // is used, which is false for a null b, e.g. "a" against null gives false.
        if (isEmpty(a)) {
            return isEmpty(b);
        }
        return a.equals(b);
    }

    public static boolean equalsIgnoreCaseNullable(String a, String b) {
        // Two nulls are equal; a null against a text is not, since equalsIgnoreCase returns false
        // for a null argument.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static int compareNullable(String a, String b) {
        // Null sorts before every text, so sorting [null, "b", "a"] with this order gives [null,
        // "a", "b"]; two non-null texts use natural String order.
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    public static boolean startsWithIgnoreCase(String s, String prefix) {
        // regionMatches returns false when the prefix is longer than the text, so no length check
        // is needed; an empty prefix matches any non-null text.
        return s != null && prefix != null && s.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static boolean startsWithSafe(String s, String prefix) {
        return s != null && prefix != null && s.startsWith(prefix);
    }

    /**
     * The emptiness test comes first so that charAt(0) is never called on "".
     */
    public static boolean startsWithChar(String s, char c) {
        return !isEmpty(s) && s.charAt(0) == c;
    }

    /**
     * A null Character never matches; otherwise it is unboxed and tested like a char.
     */
    public static boolean startsWith(String s, Character c) {
        return c != null && startsWithChar(s, c);
    }

    public static boolean endsWithChar(String s, char c) {
        // Reads the last character only after the emptiness test, so "" gives false rather than an
        // index error.
        return !isEmpty(s) && s.charAt(s.length() - 1) == c;
    }

    public static boolean endsWith(String s, Character c) {
        return c != null && endsWithChar(s, c);
    }

    public static boolean endsWithBuilder(StringBuilder sb, String suffix) {
        // A negative start means the suffix is longer than the builder's text, which cannot end
        // with it.
        int start = sb.length() - suffix.length();
        // indexOf starting at start can only find the suffix at start, because there is no room
        // for it any later; e.g. "abc" and "bc" give start 1 and indexOf 1.
        return start >= 0 && sb.indexOf(suffix, start) == start;
    }

    /** Whether text at the index reads the given word */
    public static boolean isRegionEqual(int index, String text, String word) {
        // String.startsWith with an offset returns false for a negative index or one too close to
        // the end for the word, so no range check is needed here.
        return text != null && text.startsWith(word, index);
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    public static boolean containsSafe(String s, String part) {
        return contains(s, part);
    }

    /** Whether any of the strings contains the part */
    public static boolean contains(String part, String[] strings) {
        // Note the order: the part comes first and the array second, the reverse of contains(s,
        // part) above; null entries never match.
        if (strings != null) {
            for (String s : strings) {
                if (contains(s, part)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean containsChar(String s, char c) {
        return s != null && s.indexOf(c) >= 0;
    }

    /**
     * Example: countChar("a|b|c", '|') gives 2; a null text gives 0.
     */
    public static int countChar(String s, char c) {
        int count = 0;
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == c) {
                    count++;
                }
            }
        }
        return count;
    }

    public static boolean containsAnyChar(String s, char[] chars) {
        if (s != null && chars != null) {
            for (char c : chars) {
                if (s.indexOf(c) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int indexInArray(String s, String[] strings) {
        if (strings != null) {
            for (int i = 0; i < strings.length; i++) {
                // Objects.equals lets a null text find a null entry; the first equal entry's index
                // wins.
                if (Objects.equals(strings[i], s)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static boolean containsInArray(String s, String[] strings) {
        return indexInArray(s, strings) >= 0;
    }

    public static int indexOf(int from, String s, String part) {
        // A negative from is treated as 0 by String.indexOf, and a from past the end gives -1.
        return s == null || part == null ? -1 : s.indexOf(part, from);
    }

    public static int indexOfIgnoreCase(int from, String s, String part) {
        if (s == null || part == null) {
            return -1;
        }
        // Compares case-insensitively at each start position; the bound stops the loop where the
        // rest is shorter than the part. An empty part matches at max(0, from) as long as from is
        // within the text.
        for (int i = Math.max(0, from); i <= s.length() - part.length(); i++) {
            if (s.regionMatches(true, i, part, 0, part.length())) {
                return i;
            }
        }
        return -1;
    }

    /** The first occurrence of the part after some non-empty text, -1 when there is none */
    public static int indexOfNonEmpty(String s, String part) {
        // An empty part would always match at 0 and never advance, so it is ruled out up front.
        if (s == null || isEmpty(part)) {
            return -1;
        }
        // While the part sits at the very start, it is cut off and its length added to offset, so
        // the index found next is counted from the original text.
        int index = s.indexOf(part);
        int offset = 0;
        // Example: "--a--b" with "--" removes the leading "--" (offset 2), finds "--" at 1 in
        // "a--b", and returns 3; "----" runs out of text and gives -1.
        while (index == 0) {
            s = s.substring(part.length());
            offset += part.length();
            int next = s.indexOf(part);
            if (next < 0) {
                return -1;
            }
            index = next;
        }
        return index < 0 ? index : offset + index;
    }

    /** The strings that contain the part, in order */
    public static String[] filterContaining(String part, String[] strings) {
        // Keeps input order; null entries and a null part never match, and a null array gives a
        // zero-length array.
        ArrayList<String> result = new ArrayList<>();
        if (strings != null) {
            for (String s : strings) {
                if (contains(s, part)) {
                    result.add(s);
                }
            }
        }
        return result.toArray(new String[0]);
    }

    /** Whether a word may start at the index: the start, after a space, or beyond the end */
    public static boolean isWordStart(int index, String s) {
        // A null text, an index at or before 0, and an index at or past the end all count as word
        // starts without looking at characters.
        if (s == null || index <= 0 || index >= s.length()) {
            return true;
        }
        // True when a space is just before or at the index. Example: in "a b", index 2 has a space
        // before it and index 1 is the space itself.
        return s.charAt(index - 1) == ' ' || s.charAt(index) == ' ';
    }

    /** The last space at or before max where a line starting at start may be broken, else max */
    public static int findWordBoundary(String s, int start, int max) {
        // When the allowed end reaches the end of the text, the whole rest fits and the text
        // length is returned.
        if (max >= s.length()) {
            return s.length();
        }
        // Scans back from max to just after start for whitespace. Example: "hello world foo" with
        // start 0 and max 8 reaches the space at 5 and returns 5; with no whitespace it returns
        // max and the line breaks mid-word.
        for (int i = max; i > start; i--) {
            if (Character.isWhitespace(s.charAt(i))) {
                return i;
            }
        }
        return max;
    }

    public static boolean isValidNameChar(char c) {
        // Letters and digits in any script, plus space, underscore, hyphen and dot.
        return Character.isLetterOrDigit(c) || c == ' ' || c == '_' || c == '-' || c == '.';
    }

    // ---- splitting and joining -------------------------------------------------------------

    /** The index of the last character, -1 for an empty text */
    public static int lastIndex(String s) {
        // lastIndex("abc") is 2.
        return s.length() - 1;
    }

    /** The entry of the array that equals the text regardless of case; null if there is none */
    public static String matchIgnoreCase(String s, String[] entries) {
        if (s != null && entries != null) {
            for (String entry : entries) {
                // Returns the entry in its own casing, not the caller's text; the first match in
                // array order wins.
                if (s.equalsIgnoreCase(entry)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /** The builder's text followed by the two parts */
    public static String concat(StringBuilder sb, String a, String b) {
        // The given builder is appended to and stays changed after the call.
        return sb.append(a).append(b).toString();
    }

    public static String[] splitByChar(String s, char separator) {
        if (s == null) {
            return EMPTY_ARRAY;
        }
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        // Every separator ends a part, so empty parts are kept, including a trailing one: "a,,b,"
        // gives ["a", "", "b", ""].
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == separator) {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        // The text after the last separator is always added, so "" gives [""] and a text with no
        // separator gives itself as the only part.
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    public static String[] split(String s, char separator) {
        return splitByChar(s, separator);
    }

    public static String[] splitNonEmpty(String s, char separator) {
        ArrayList<String> parts = new ArrayList<>();
        // Drops the empty parts that splitByChar keeps, so ",a,,b," gives ["a", "b"].
        for (String part : splitByChar(s, separator)) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    public static String[] splitByRegex(String s, String regex) {
        // Unlike splitByChar, String.split drops trailing empty parts and treats the separator as
        // a regular expression, so a literal "." or "|" has to be escaped.
        return s == null ? EMPTY_ARRAY : s.split(regex);
    }

    public static String[] removeBlankStrings(String[] strings) {
        ArrayList<String> result = new ArrayList<>();
        if (strings != null) {
            for (String s : strings) {
                // Keeps order and drops null, empty and whitespace-only entries alike.
                if (!isBlank(s)) {
                    result.add(s);
                }
            }
        }
        return result.toArray(new String[0]);
    }

    public static String joinArray(String separator, String[] strings) {
        if (strings == null) {
            return "";
        }
        // A null array gives ""; a null entry inside it is written as "null" by String.join.
        return String.join(separator, strings);
    }

    public static String joinList(String separator, Collection<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                // The separator goes in only once some text has been written, so leading items
                // that print as "" get no separator: ["", "b"] with "," gives "b".
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static String join(String separator, Collection<?> items) {
        return joinList(separator, items);
    }

    public static String join(String[] strings, char separator) {
        // Wraps the char as a one-character separator and hands over to joinArray.
        return joinArray(String.valueOf(separator), strings);
    }

    public static String joinWithChar(String[] strings, char separator) {
        return join(strings, separator);
    }

    public static String[] concatArrays(String[] a, String[] b) {
        // The result holds all of a's entries followed by all of b's; the entries themselves are
        // shared, not copied.
        String[] result = new String[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /** The parts one after another, null parts left out */
    public static String concatNonNull(String... parts) {
        StringBuilder sb = new StringBuilder();
        // Only null parts are skipped; "" parts add nothing anyway, so ("a", null, "b") gives
        // "ab".
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String[] toStringArray(Collection<?> items) {
        if (items == null) {
            return EMPTY_ARRAY;
        }
        String[] result = new String[items.size()];
        int i = 0;
        for (Object item : items) {
            // A null item stays null in the array instead of becoming the text "null".
            result[i++] = item == null ? null : item.toString();
        }
        return result;
    }

    public static String[] collectionToStrings(Collection<?> items) {
        return toStringArray(items);
    }

    /** The numbers from min to max in steps, as text */
    public static String[] intRangeStrings(int min, int max, int step) {
        ArrayList<String> result = new ArrayList<>();
        // Includes max when the steps land on it: (0, 10, 5) gives "0", "5", "10", while (0, 9, 5)
        // gives "0", "5"; the step has to be positive for the loop to end.
        for (int i = min; i <= max; i += step) {
            result.add(String.valueOf(i));
        }
        return result.toArray(new String[0]);
    }

    // ---- changing ----------------------------------------------------------------------------

    public static String capitalize(String s) {
        if (isEmpty(s)) {
            return s;
        }
        // Only the first character is changed; "aMaj7" gives "AMaj7", and the rest keeps its case.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static String repeatString(int count, String s) {
        StringBuilder sb = new StringBuilder();
        // A count of zero or less appends nothing and gives "".
        for (int i = 0; i < count; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    public static String repeat(Character c, int count) {
        return repeatString(count, String.valueOf(c));
    }

    public static String repeatChar(char c, int count) {
        return repeatString(count, String.valueOf(c));
    }

    /** The text from start to end (to the end of the text when end is null), clipped to it */
    public static String substringRange(String s, int start, Integer end) {
        if (s == null) {
            return null;
        }
        // The end is clipped to the length, and a null end means the length.
        int e = end == null ? s.length() : Math.min(end, s.length());
        // The start is clamped between 0 and the end, so the substring bounds are always valid.
        // Example: "hello" with start -2 and end 10 gives "hello"; start 4 and end 2 gives "".
        int b = Math.max(0, Math.min(start, e));
        return s.substring(b, e);
    }

    public static String replaceRange(int start, int end, String s, String replacement) {
        // Example: "abcdef" with start 1, end 3 and "X" gives "aXdef"; unlike substringRange, the
        // bounds are not clipped.
        return s.substring(0, start) + replacement + s.substring(end);
    }

    public static String removeSuffix(String s, String suffix) {
        // Removes only one occurrence at the end: "a.txt.txt" without ".txt" gives "a.txt"; a text
        // without the suffix comes back as it is.
        if (s != null && suffix != null && s.endsWith(suffix)) {
            return s.substring(0, s.length() - suffix.length());
        }
        return s;
    }

    public static String removeChars(String s, char... chars) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean remove = false;
            // Each character is checked against every character to remove, so the cost grows with
            // both lengths; passing no characters keeps the text whole.
            for (char r : chars) {
                if (c == r) {
                    remove = true;
                    break;
                }
            }
            if (!remove) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String replaceChars(String s, char[] chars, char replacement) {
        if (s == null) {
            return null;
        }
        // Each listed character is replaced in turn; replacing 'a' and 'b' by 'b' in "ab" gives
        // "bb".
        for (char c : chars) {
            s = s.replace(c, replacement);
        }
        return s;
    }

    public static String trimEnd(String s) {
        if (s == null) {
            return null;
        }
        int end = s.length();
        // Character.isWhitespace also strips tabs and line breaks; the start of the text is left
        // alone.
        while (end > 0 && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(0, end);
    }

    public static String trimRight(String s) {
        return trimEnd(s);
    }

    public static String trimTrailingWhitespace(String s) {
        return trimEnd(s);
    }

    public static String trimTrailingSpaceChars(String s) {
        if (s == null) {
            return null;
        }
        int end = s.length();
        // Unlike trimEnd, only the plain space is removed, so a trailing tab or line break stays.
        while (end > 0 && s.charAt(end - 1) == ' ') {
            end--;
        }
        return s.substring(0, end);
    }

    /**
     * Spaces kept when text moves left by shift columns: at least one space stays, so that words
     * do not run together.
     */
    public static String truncateSpaces(int shift, String spaces) {
        // Only a move to the left (negative shift) takes spaces away; a null text or a shift of
        // zero or more comes back unchanged.
        if (spaces == null || shift >= 0) {
            return spaces;
        }
        // Example: four spaces with shift -2 keep 2; with shift -10 the floor of 1 keeps a single
        // space.
        int keep = Math.max(1, spaces.length() + shift);
        return spaces.length() <= keep ? spaces : spaces.substring(0, keep);
    }

    public static String normalizeWhitespace(String s) {
        // Trims both ends, then turns each run of whitespace into one space: "  a \t\n b " gives
        // "a b".
        return s == null ? null : s.trim().replaceAll("\\s+", " ");
    }

    // ---- lines -------------------------------------------------------------------------------

    public static String getLineSeparator() {
        // Always "\n", whatever the platform's line separator is.
        return "\n";
    }

    public static String newLine() {
        return "\n";
    }

    /** The line break the text uses: "\r\n", "\r" or "\n" (also when it has none) */
    public static String getLineBreak(String s) {
        // With no line break in the text, detectLineSeparator gives the null default and "\n" is
        // used.
        String separator = detectLineSeparator(s, null);
        return separator == null ? "\n" : separator;
    }

    public static String detectLineSeparator(String s, String defaultSeparator) {
        if (s != null) {
            // Only the first '\n' decides the style of the whole text.
            int index = s.indexOf('\n');
            // A '\r' just before that first '\n' makes it "\r\n"; a '\n' at index 0 has nothing
            // before it and counts as "\n".
            if (index > 0 && s.charAt(index - 1) == '\r') {
                return "\r\n";
            }
            if (index >= 0) {
                return "\n";
            }
            // Reached only when there is no '\n' at all, so a lone '\r' marks the old
            // carriage-return style.
            if (s.indexOf('\r') >= 0) {
                return "\r";
            }
        }
        return defaultSeparator;
    }

    public static String defaultLineSeparator(String s) {
        return getLineBreak(s);
    }

    public static String normalizeLineBreaks(String s) {
        // "\r\n" has to be replaced first; replacing single '\r' first would turn each "\r\n" into
        // "\n\n".
        return s == null ? null : s.replace("\r\n", "\n").replace('\r', '\n');
    }

    /** The width of a line, with a tab counted as far as the next multiple of 8 */
    public static int displayLength(String s) {
        if (s == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < s.length(); i++) {
            // A tab moves to the next multiple of 8, even from a tab stop: "ab\tc" gives 9, and a
            // tab at width 8 gives 16.
            width = s.charAt(i) == '\t' ? (width / 8 + 1) * 8 : width + 1;
        }
        return width;
    }

    // ---- numbers -----------------------------------------------------------------------------

    public static int parseIntOrDefault(int defaultValue, String s) {
        if (s != null) {
            try {
                // Trimming lets " 12 " parse as 12; any other text that is not a whole int in
                // range, such as "12a", falls back to the default.
                return Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                // the default below
            }
        }
        return defaultValue;
    }

    public static int toInt(int defaultValue, String s) {
        return parseIntOrDefault(defaultValue, s);
    }

    public static Float parseFloatOrDefault(String s, Float defaultValue) {
        if (s != null) {
            try {
                // Trimmed first; Float.parseFloat also accepts forms like "1e3" (1000.0) and
                // "NaN", and anything else gives the default, which may be null.
                return Float.parseFloat(s.trim());
            } catch (NumberFormatException e) {
                // the default below
            }
        }
        return defaultValue;
    }

    /** False only for the text "false" */
    public static boolean parseBooleanOrTrue(String s) {
        // Only "false" in any case, with surrounding spaces ignored, gives false; null, "" and
        // "no" all give true.
        return !"false".equalsIgnoreCase(s == null ? null : s.trim());
    }

    /**
     * Values and symbols pair by index and run from largest to smallest, including the subtractive
     * pairs such as 900 for "CM", so a greedy pass gives the standard form.
     */
    private static final int[] ROMAN_VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
    private static final String[] ROMAN_SYMBOLS = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V",
            "IV", "I" };

    public static String toRoman(int number) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ROMAN_VALUES.length; i++) {
            // Takes each value as often as it still fits. Example: 1994 gives M, CM, XC, IV, that
            // is "MCMXCIV"; 0 or a negative number gives "".
            while (number >= ROMAN_VALUES[i]) {
                sb.append(ROMAN_SYMBOLS[i]);
                number -= ROMAN_VALUES[i];
            }
        }
        return sb.toString();
    }

    public static String toRoman(Integer number) {
        // A null number gives "" rather than a numeral.
        return number == null ? "" : toRoman(number.intValue());
    }

    /** A count of beats as a duration, e.g. 3 gives "3x" */
    public static String format(int count) {
        // Example: 3 gives "3x".
        return count + "x";
    }

    public static String formatNumber(int count) {
        return format(count);
    }

    public static String md5Hex(byte[] data) {
        try {
            // MessageDigest.getInstance creates a new digest each call, so no state is shared
            // between callers.
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The %02x form writes a byte as an unsigned two-digit value, so -1 becomes "ff"
                // and the result always has 32 hex digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform has to provide, so this checked exception is
            // rewrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }

    // ---- html --------------------------------------------------------------------------------

    public static String toHtml(String s) {
        if (s == null) {
            return "";
        }
        // The ampersand is escaped first; done later, it would turn the "&lt;" made here into
        // "&amp;lt;". A null text gives "".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static String unescapeEntities(String s) {
        if (s == null) {
            return null;
        }
        // "&amp;" is replaced last, so "&amp;lt;" ends as the literal "&lt;" rather than being
        // decoded twice into "<".
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /** The text with each occurrence of the part (any case) set in the colour */
    public static Spanned highlight(int color, String text, String part) {
        StringBuilder sb = new StringBuilder();
        // Masking drops the alpha byte, so 0xFFFF0000 gives "#FF0000".
        String hex = String.format("#%06X", color & 0xFFFFFF);
        int from = 0;
        int index;
        // The emptiness test keeps an empty part from matching at the same place forever. Example:
        // "Am and am" with "am" wraps the "Am" at 0 and the "am" at 7, each in its own case.
        while (!isEmpty(part) && (index = indexOfIgnoreCase(from, text, part)) >= 0) {
            sb.append(toHtml(text.substring(from, index)));
            sb.append("<font color=\"").append(hex).append("\">");
            sb.append(toHtml(text.substring(index, index + part.length())));
            sb.append("</font>");
            // The search restarts after the match, so matches never overlap: "aaa" with "aa" marks
            // only the first two letters.
            from = index + part.length();
        }
        // The text after the last match, or all of it when nothing matched, is escaped and added
        // too.
        sb.append(toHtml(text.substring(from)));
        // The legacy mode turns the font color tags into spans.
        return Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY);
    }

    // ---- resources ---------------------------------------------------------------------------

    /** The entry name of a resource id, or the number itself when it has none */
    public static String getResourceName(Context context, int resId) {
        try {
            // An id with no entry gives its decimal digits instead of throwing.
            return context.getResources().getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(resId);
        }
    }

    public static String getResourceName(Context context, Integer resId) {
        // A null id gives null rather than a name.
        return resId == null ? null : getResourceName(context, resId.intValue());
    }


    public static String getFormattedString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String getFormattedString(Context context, int resId, Object... args) {
        // The args fill the string's format specifiers, as String.format would.
        return context.getString(resId, args);
    }

    public static Integer getStringResIdByName(Context context, String name) {
        // getIdentifier returns 0 when no string with that name is in this app's package; that 0
        // becomes null.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : id;
    }

    public static int getIdResIdByName(Context context, String name) {
        // Unlike the string lookup, an unknown name gives 0 itself.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The title of a classic ear-training quiz set by its type (1 to 5); the ear training's own for others. */
    public static int getQuizTypeResId(int type) {
        // Types 1 to 5 each have their own title; any other number, including 0, gives the general
        // ear-training title.
        switch (type) {
            case 1:
                return de.bravitro.droid.R.string.me1;
            case 2:
                return de.bravitro.droid.R.string.me2;
            case 3:
                return de.bravitro.droid.R.string.me3;
            case 4:
                return de.bravitro.droid.R.string.me4;
            case 5:
                return de.bravitro.droid.R.string.me5;
            default:
                return de.bravitro.droid.R.string.mEarTraining;
        }
    }

    /** The label of a tool kind (the toolbox filter), or with description its one-line description. */
    public static int getOptionResId(ChoiceKind kind, boolean description) {
        // Switching on a null kind throws NullPointerException; each kind gives its label, or its
        // one-line description when description is true.
        switch (kind) {
            case Learning:
                return description ? de.bravitro.droid.R.string.choice_kind_learning_info : de.bravitro.droid.R.string.choice_kind_learning;
            case Practice:
                return description ? de.bravitro.droid.R.string.choice_kind_practice_info : de.bravitro.droid.R.string.choice_kind_practice;
            case Theory:
                return description ? de.bravitro.droid.R.string.choice_kind_theory_info : de.bravitro.droid.R.string.choice_kind_theory;
            case Dictionary:
                return description ? de.bravitro.droid.R.string.choice_kind_dictionary_info : de.bravitro.droid.R.string.choice_kind_dictionary;
            case Composing:
                return description ? de.bravitro.droid.R.string.choice_kind_composing_info : de.bravitro.droid.R.string.choice_kind_composing;
            case Songwriting:
                return description ? de.bravitro.droid.R.string.choice_kind_songwriting_info : de.bravitro.droid.R.string.choice_kind_songwriting;
            case Stage:
                return description ? de.bravitro.droid.R.string.choice_kind_stage_info : de.bravitro.droid.R.string.choice_kind_stage;
            case Utility:
                return description ? de.bravitro.droid.R.string.choice_kind_utility_info : de.bravitro.droid.R.string.choice_kind_utility;
            case Fun:
                return description ? de.bravitro.droid.R.string.choice_kind_fun_info : de.bravitro.droid.R.string.choice_kind_fun;
            case Strings:
                return description ? de.bravitro.droid.R.string.choice_kind_strings_info : de.bravitro.droid.R.string.choice_kind_strings;
            case Keys:
                return description ? de.bravitro.droid.R.string.choice_kind_keys_info : de.bravitro.droid.R.string.choice_kind_keys;
            case MultiInstrument:
                return description ? de.bravitro.droid.R.string.choice_kind_multiinstrument_info : de.bravitro.droid.R.string.choice_kind_multiinstrument;
            case Beginner:
                return description ? de.bravitro.droid.R.string.choice_kind_beginner_info : de.bravitro.droid.R.string.choice_kind_beginner;
            case Advanced:
                return description ? de.bravitro.droid.R.string.choice_kind_advanced_info : de.bravitro.droid.R.string.choice_kind_advanced;
            case Professional:
                return description ? de.bravitro.droid.R.string.choice_kind_professional_info : de.bravitro.droid.R.string.choice_kind_professional;
            // Reached by a kind that none of the cases above names.
            default:
                throw new IllegalArgumentException("unknown tool kind " + kind);
        }
    }

    /** The summary of a filter selection (its entries joined). */
    public static String formatSelection(Context context, String selection) {
        // The selection text fills the format argument of the filter_selection string.
        return context.getString(de.bravitro.droid.R.string.filter_selection, selection);
    }

    /** The name of what a quiz asks about. */
    public static String getQuizSubjectName(Context context, de.ralribex.chords.quiz.model.QuizSubject subject) {
        // Every subject without its own case, not only scale degrees, falls to the scale-degree
        // name.
        switch (subject) {
            case Interval:
                return context.getString(de.bravitro.droid.R.string.quiz_subject_interval);
            case Note:
                return context.getString(de.bravitro.droid.R.string.quiz_subject_note);
            case Chord:
                return context.getString(de.bravitro.droid.R.string.quiz_subject_chord);
            case Scale:
                return context.getString(de.bravitro.droid.R.string.quiz_subject_scale);
            default:
                return context.getString(de.bravitro.droid.R.string.quiz_subject_scale_degree);
        }
    }

    /** The title of a quiz type: how its subject is asked (by ear, identified or found on the fretboard). */
    public static String getQuizTitle(Context context, de.ralribex.chords.quiz.model.QuizType type) {
        // The subject is lowercased with the device's default locale so it reads naturally inside
        // the title sentence.
        String subject = getQuizSubjectName(context, type.getSubject()).toLowerCase(java.util.Locale.getDefault());
        int resId;
        // The order of tests matters: an ear quiz gets the ear title even if its name also fits
        // the all-positions pattern.
        if (type.getCategory() == de.ralribex.chords.quiz.model.QuizCategory.Ear) {
            resId = de.bravitro.droid.R.string.quiz_type_ear;
        } else if (type.name().startsWith("FretboardLocateAll") || type.name().endsWith("AllPositions")) {
            resId = de.bravitro.droid.R.string.quiz_type_locate_all;
        } else if (type.isLocate()) {
            resId = de.bravitro.droid.R.string.quiz_type_locate;
        } else {
            resId = de.bravitro.droid.R.string.quiz_type_identify;
        }
        return context.getString(resId, subject);
    }

    /** The titles of a category's quiz types, in the order of QuizType.getAll. */
    public static String[] getQuizTypeNames(Context context, de.ralribex.chords.quiz.model.QuizCategory category) {
        // The array matches getAll's list index for index, so a chosen position maps back to its
        // type.
        List<de.ralribex.chords.quiz.model.QuizType> types = de.ralribex.chords.quiz.model.QuizType.getAll(category);
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getQuizTitle(context, types.get(i));
        }
        return names;
    }

    /**
     * 128 entries, one for each General MIDI program number from 0 to 127.
     */
    private static final int[] GM_PROGRAM_NAMES = {
            de.bravitro.droid.R.string.gm_program_0,
            de.bravitro.droid.R.string.gm_program_1,
            de.bravitro.droid.R.string.gm_program_2,
            de.bravitro.droid.R.string.gm_program_3,
            de.bravitro.droid.R.string.gm_program_4,
            de.bravitro.droid.R.string.gm_program_5,
            de.bravitro.droid.R.string.gm_program_6,
            de.bravitro.droid.R.string.gm_program_7,
            de.bravitro.droid.R.string.gm_program_8,
            de.bravitro.droid.R.string.gm_program_9,
            de.bravitro.droid.R.string.gm_program_10,
            de.bravitro.droid.R.string.gm_program_11,
            de.bravitro.droid.R.string.gm_program_12,
            de.bravitro.droid.R.string.gm_program_13,
            de.bravitro.droid.R.string.gm_program_14,
            de.bravitro.droid.R.string.gm_program_15,
            de.bravitro.droid.R.string.gm_program_16,
            de.bravitro.droid.R.string.gm_program_17,
            de.bravitro.droid.R.string.gm_program_18,
            de.bravitro.droid.R.string.gm_program_19,
            de.bravitro.droid.R.string.gm_program_20,
            de.bravitro.droid.R.string.gm_program_21,
            de.bravitro.droid.R.string.gm_program_22,
            de.bravitro.droid.R.string.gm_program_23,
            de.bravitro.droid.R.string.gm_program_24,
            de.bravitro.droid.R.string.gm_program_25,
            de.bravitro.droid.R.string.gm_program_26,
            de.bravitro.droid.R.string.gm_program_27,
            de.bravitro.droid.R.string.gm_program_28,
            de.bravitro.droid.R.string.gm_program_29,
            de.bravitro.droid.R.string.gm_program_30,
            de.bravitro.droid.R.string.gm_program_31,
            de.bravitro.droid.R.string.gm_program_32,
            de.bravitro.droid.R.string.gm_program_33,
            de.bravitro.droid.R.string.gm_program_34,
            de.bravitro.droid.R.string.gm_program_35,
            de.bravitro.droid.R.string.gm_program_36,
            de.bravitro.droid.R.string.gm_program_37,
            de.bravitro.droid.R.string.gm_program_38,
            de.bravitro.droid.R.string.gm_program_39,
            de.bravitro.droid.R.string.gm_program_40,
            de.bravitro.droid.R.string.gm_program_41,
            de.bravitro.droid.R.string.gm_program_42,
            de.bravitro.droid.R.string.gm_program_43,
            de.bravitro.droid.R.string.gm_program_44,
            de.bravitro.droid.R.string.gm_program_45,
            de.bravitro.droid.R.string.gm_program_46,
            de.bravitro.droid.R.string.gm_program_47,
            de.bravitro.droid.R.string.gm_program_48,
            de.bravitro.droid.R.string.gm_program_49,
            de.bravitro.droid.R.string.gm_program_50,
            de.bravitro.droid.R.string.gm_program_51,
            de.bravitro.droid.R.string.gm_program_52,
            de.bravitro.droid.R.string.gm_program_53,
            de.bravitro.droid.R.string.gm_program_54,
            de.bravitro.droid.R.string.gm_program_55,
            de.bravitro.droid.R.string.gm_program_56,
            de.bravitro.droid.R.string.gm_program_57,
            de.bravitro.droid.R.string.gm_program_58,
            de.bravitro.droid.R.string.gm_program_59,
            de.bravitro.droid.R.string.gm_program_60,
            de.bravitro.droid.R.string.gm_program_61,
            de.bravitro.droid.R.string.gm_program_62,
            de.bravitro.droid.R.string.gm_program_63,
            de.bravitro.droid.R.string.gm_program_64,
            de.bravitro.droid.R.string.gm_program_65,
            de.bravitro.droid.R.string.gm_program_66,
            de.bravitro.droid.R.string.gm_program_67,
            de.bravitro.droid.R.string.gm_program_68,
            de.bravitro.droid.R.string.gm_program_69,
            de.bravitro.droid.R.string.gm_program_70,
            de.bravitro.droid.R.string.gm_program_71,
            de.bravitro.droid.R.string.gm_program_72,
            de.bravitro.droid.R.string.gm_program_73,
            de.bravitro.droid.R.string.gm_program_74,
            de.bravitro.droid.R.string.gm_program_75,
            de.bravitro.droid.R.string.gm_program_76,
            de.bravitro.droid.R.string.gm_program_77,
            de.bravitro.droid.R.string.gm_program_78,
            de.bravitro.droid.R.string.gm_program_79,
            de.bravitro.droid.R.string.gm_program_80,
            de.bravitro.droid.R.string.gm_program_81,
            de.bravitro.droid.R.string.gm_program_82,
            de.bravitro.droid.R.string.gm_program_83,
            de.bravitro.droid.R.string.gm_program_84,
            de.bravitro.droid.R.string.gm_program_85,
            de.bravitro.droid.R.string.gm_program_86,
            de.bravitro.droid.R.string.gm_program_87,
            de.bravitro.droid.R.string.gm_program_88,
            de.bravitro.droid.R.string.gm_program_89,
            de.bravitro.droid.R.string.gm_program_90,
            de.bravitro.droid.R.string.gm_program_91,
            de.bravitro.droid.R.string.gm_program_92,
            de.bravitro.droid.R.string.gm_program_93,
            de.bravitro.droid.R.string.gm_program_94,
            de.bravitro.droid.R.string.gm_program_95,
            de.bravitro.droid.R.string.gm_program_96,
            de.bravitro.droid.R.string.gm_program_97,
            de.bravitro.droid.R.string.gm_program_98,
            de.bravitro.droid.R.string.gm_program_99,
            de.bravitro.droid.R.string.gm_program_100,
            de.bravitro.droid.R.string.gm_program_101,
            de.bravitro.droid.R.string.gm_program_102,
            de.bravitro.droid.R.string.gm_program_103,
            de.bravitro.droid.R.string.gm_program_104,
            de.bravitro.droid.R.string.gm_program_105,
            de.bravitro.droid.R.string.gm_program_106,
            de.bravitro.droid.R.string.gm_program_107,
            de.bravitro.droid.R.string.gm_program_108,
            de.bravitro.droid.R.string.gm_program_109,
            de.bravitro.droid.R.string.gm_program_110,
            de.bravitro.droid.R.string.gm_program_111,
            de.bravitro.droid.R.string.gm_program_112,
            de.bravitro.droid.R.string.gm_program_113,
            de.bravitro.droid.R.string.gm_program_114,
            de.bravitro.droid.R.string.gm_program_115,
            de.bravitro.droid.R.string.gm_program_116,
            de.bravitro.droid.R.string.gm_program_117,
            de.bravitro.droid.R.string.gm_program_118,
            de.bravitro.droid.R.string.gm_program_119,
            de.bravitro.droid.R.string.gm_program_120,
            de.bravitro.droid.R.string.gm_program_121,
            de.bravitro.droid.R.string.gm_program_122,
            de.bravitro.droid.R.string.gm_program_123,
            de.bravitro.droid.R.string.gm_program_124,
            de.bravitro.droid.R.string.gm_program_125,
            de.bravitro.droid.R.string.gm_program_126,
            de.bravitro.droid.R.string.gm_program_127
    };

    /** The string resource naming a General MIDI program (0 to 127; others are wrapped into that range). */
    public static int getLabelResId(int program) {
        // floorMod keeps the index in range: 128 gives program 0, and -1 gives 127.
        return GM_PROGRAM_NAMES[Math.floorMod(program, GM_PROGRAM_NAMES.length)];
    }

    /** The roman numeral of a 1-based scale degree; empty for none. */
    public static String scaleDegreeName(Integer degree) {
        // A null degree gives "".
        return degree == null ? "" : formatDegree(degree);
    }

    /** The roman numeral of a 1-based scale degree (I to VII, wrapping past the seventh). */
    public static String formatDegree(int degree) {
        // Shifted to 0-based before wrapping, so degree 0 gives the table's last entry instead of
        // a negative index.
        return NoteNames.degreeNames[Math.floorMod(degree - 1, NoteNames.degreeNames.length)];
    }

    /** The name of a song theme. */
    public static String themeName(Context context, de.ralribex.chords.song.model.AppTheme theme) {
        // Light and ThemeLight share a name, and so do Dark and ThemeDark; any theme without a
        // case gets the default name.
        switch (theme) {
            case Light:
            case ThemeLight:
                return context.getString(de.bravitro.droid.R.string.theme_name_light);
            case Dark:
            case ThemeDark:
                return context.getString(de.bravitro.droid.R.string.theme_name_dark);
            case Printout:
                return context.getString(de.bravitro.droid.R.string.theme_name_printout);
            default:
                return context.getString(de.bravitro.droid.R.string.theme_name_default);
        }
    }

    /** The name of a classic ear-training quiz set's mode: single notes (1) or chords. */
    public static int nameRes(int mode) {
        // Any mode other than 1, including 0, is treated as chords.
        return mode == 1 ? de.bravitro.droid.R.string.quiz_mode_notes : de.bravitro.droid.R.string.quiz_mode_chords;
    }

    /** The label of an instrument with the given number of strings (an even number from 4 to 24). */
    public static int getStringResIdForNumber(int number) {
        // Only even counts from 4 to 24 have labels.
        switch (number) {
            case 4:
                return de.bravitro.droid.R.string.string_count_4;
            case 6:
                return de.bravitro.droid.R.string.string_count_6;
            case 8:
                return de.bravitro.droid.R.string.string_count_8;
            case 10:
                return de.bravitro.droid.R.string.string_count_10;
            case 12:
                return de.bravitro.droid.R.string.string_count_12;
            case 14:
                return de.bravitro.droid.R.string.string_count_14;
            case 16:
                return de.bravitro.droid.R.string.string_count_16;
            case 18:
                return de.bravitro.droid.R.string.string_count_18;
            case 20:
                return de.bravitro.droid.R.string.string_count_20;
            case 22:
                return de.bravitro.droid.R.string.string_count_22;
            case 24:
                return de.bravitro.droid.R.string.string_count_24;
            default:
                // Odd counts and counts outside 4 to 24 throw rather than giving a made-up label.
                throw new IllegalArgumentException("no label for " + number + " strings");
        }
    }

    /** Labels of the found-chord kinds by type code (ordinal + 1, see VariationItem); 0: none shown */
    private static final int[] CHORD_TYPE_LABELS = {0, 0, de.bravitro.droid.R.string.chordType_custom,
            de.bravitro.droid.R.string.chordType_inversion, de.bravitro.droid.R.string.chordType_slash,
            de.bravitro.droid.R.string.chordType_incomplete, de.bravitro.droid.R.string.chordType_rootless,
            de.bravitro.droid.R.string.chordType_built};

    /**
     * The kind of a found chord (VariationItem type code) as shown below its name: empty for a
     * plain chord and for the "no chord" item.
     */
    public static String getChordNameLabel(Context context, int type) {
        // The type code becomes an index into CHORD_TYPE_LABELS.
        int index = Strings2.ordinal(type);
        // An index outside the table, or an entry of 0 (the first two), means nothing is shown
        // under the name.
        if (index < 0 || index >= CHORD_TYPE_LABELS.length || CHORD_TYPE_LABELS[index] == 0) {
            return "";
        }
        // Otherwise the kind's label is read from resources.
        return context.getString(CHORD_TYPE_LABELS[index]);
    }
}

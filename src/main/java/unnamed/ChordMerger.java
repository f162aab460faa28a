/*
 * Static helpers with no shared state. They map ints to values and bit flags through
 * StringFormat2, build and trim strings, split camel case and capitalise text, release resources
 * by their runtime type, and turn small int codes into names for HTML tags, JSON tokens, value
 * fields and owner types.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.concurrent.ExecutorService;

public abstract class ChordMerger {
    /**
     * Returns the value table that StringFormat2 gives for 6; the next method does the same for
     * 24.
     */
    public static int[] _values() {
        return StringFormat2.valuesOf(6);
    }

    public static int[] _values$1() {
        return StringFormat2.valuesOf(24);
    }

    /**
     * True when the bit for i's ordinal is set in mask. Example: ordinal 3 gives flag 8, and mask
     * 10 (binary 1010) has that bit, so the result is true.
     */
    public static final boolean hasFlag(int i, int mask) {
        return (flagOf(i) & mask) != 0;
    }

    /**
     * Searches the values for 5 linearly for the one whose ordinal equals i, and falls back to 5
     * when there is no match.
     */
    public static int fromIndex(int i) {
        for (int value : StringFormat2.valuesOf(5)) {
            if (StringFormat2.ordinalOf(value) == i) {
                return value;
            }
        }
        return 5;
    }

    /**
     * Bounds-checked lookup in the values for 6: a negative or too-large index gives 1 instead of
     * throwing.
     */
    public static int valueAt(int i) {
        if (i < 0 || i >= StringFormat2.valuesOf(6).length) {
            return 1;
        }
        return StringFormat2.valuesOf(6)[i];
    }

    /**
     * Java uses only the low five bits of a shift count, so ordinal 32 gives 1, the same as
     * ordinal 0.
     */
    public static final int flagOf(int i) {
        return 1 << StringFormat2.ordinalOf(i);
    }

    /**
     * Puts separator before every upper-case letter except a leading one; for example "fooBar" with '_'
     * gives "foo_Bar".
     */
    public static String splitCamelCase(String text, char separator) {
        // The separator test uses the builder's length rather than i, so a leading capital gets no
        // separator. Each later capital gets its own separator, so "ABc" gives "A_Bc".
        StringBuilder sb = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if (Character.isUpperCase(charAt) && sb.length() != 0) {
                sb.append(separator);
            }
            sb.append(charAt);
        }
        return sb.toString();
    }

    // Upper-cases the first letter unless it already is upper case
    public static String capitalizeFirstLetter(String text) {
        // Leading non-letters are skipped, so "1abc" gives "1Abc". Text with no letters, or whose
        // first letter is already upper case, is returned as it is.
        int length = text.length();
        int i = 0;
        while (i < length) {
            char charAt = text.charAt(i);
            if (!Character.isLetter(charAt)) {
                i++;
                continue;
            }
            if (!Character.isUpperCase(charAt)) {
                char upper = Character.toUpperCase(charAt);
                if (i == 0) {
                    return upper + text.substring(1);
                }
                return text.substring(0, i) + upper + text.substring(i + 1);
            }
            break;
        }
        return text;
    }

    /**
     * Returns 1 or 2 unchanged, and throws NullPointerException for any other value.
     */
    public static int checkMode(int i) {
        if (i != 1) {
            if (i != 2) {
                throw null;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Maps 1 to 1000 and 2 to 1010, and throws NullPointerException for anything else.
     */
    public static int requestCodeOf(int i) {
        if (i != 1) {
            if (i != 2) {
                throw null;
            }
            return 1010;
        }
        return 1000;
    }

    public static String wrapInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String appendUri(Uri uri, String prefix) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    /**
     * The count to cut from the end comes before the start index. Example: "abcdef" with end 2 and
     * start 1 is substring(1, 4), which gives "bcd".
     */
    public static String cutEnds(String text, int end, int start) {
        return text.substring(start, text.length() - end);
    }

    public static String appendLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String wrapFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Changes the caller's builder and returns all of its contents, not just the part appended
     * here.
     */
    public static String appendIntAndChar(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static String appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    public static StringBuilder builderOf(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static void appendResourceString(BaseActivity baseActivity, int resId, StringBuilder sb, String suffix) {
        sb.append(baseActivity.getString(resId));
        sb.append(suffix);
    }

    // Releases the given resource in the way its type requires
    public static void release(Cursor cursor) {
        // The AutoCloseable test comes first, so any AutoCloseable is closed even if it also
        // matches a later type. An object matching no listed type gets IllegalArgumentException.
        // Every throwable, checked or not, is rethrown unchanged through rethrow$.
        try {
            if (cursor instanceof AutoCloseable) {
                cursor.close();
                return;
            }
            if (cursor instanceof ExecutorService) {
                ((ExecutorService) cursor).shutdown();
                return;
            }
            if (cursor instanceof TypedArray) {
                ((TypedArray) cursor).recycle();
                return;
            }
            if (cursor instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) cursor).release();
                return;
            }
            if ((Object) cursor instanceof MediaDrm) {
                ((MediaDrm) (Object) cursor).release();
                return;
            }
            if (cursor instanceof DrmManagerClient) {
                ((DrmManagerClient) cursor).release();
                return;
            }
            if (cursor instanceof ContentProviderClient) {
                ((ContentProviderClient) cursor).release();
                return;
            }
            throw new IllegalArgumentException();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns only for null; any non-null value throws ClassCastException.
     */
    public static void checkIsNull(Object value) {
        if (value == null) {
            return;
        }
        throw new ClassCastException();
    }

    /**
     * Codes 1 to 24 map to tag names, and any other code throws NullPointerException.
     */
    public static String htmlTag(int i) {
        switch (i) {
            case 1:
                return "ul";
            case 2:
                return "p";
            case 3:
                return "ol";
            case 4:
                return "code";
            case 5:
                return "blockquote";
            case 6:
                return "u";
            case 7:
                return "tt";
            case 8:
                return "sup";
            case 9:
                return "sub";
            case 10:
                return "strike";
            case 11:
                return "small";
            case 12:
                return "li";
            case 13:
                return "i";
            case 14:
                return "h6";
            case 15:
                return "h5";
            case 16:
                return "h4";
            case 17:
                return "h3";
            case 18:
                return "h2";
            case 19:
                return "h1";
            case 20:
                return "dfn";
            case 21:
                return "cite";
            case 22:
                return "center";
            case 23:
                return "big";
            case 24:
                return "b";
            default:
                throw null;
        }
    }

    /**
     * Unknown codes give the four-letter string "null", not a null reference; the two methods
     * below do the same.
     */
    public static String ownerType(int i) {
        if (i != 1) {
            if (i != 2) {
                return "null";
            }
            return "TEAM";
        }
        return "USER";
    }

    public static String jsonTokenName(int i) {
        switch (i) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    public static String valueFieldName(int i) {
        switch (i) {
            case 1:
                return "object";
            case 2:
                return "array";
            case 3:
                return "stringValue";
            case 4:
                return "doubleValue";
            case 5:
                return "longValue";
            case 6:
                return "booleanValue";
            case 7:
                return "nullValue";
            default:
                return "null";
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown unwrapped. The
     * RuntimeException return type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

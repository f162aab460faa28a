package unnamed;

public abstract class DebugUtils {

    /**
     * Tag is a fixed prefix plus the hex hash code.
     */
    public static String identityTag(Taggable object) {
        return LogTags.prefix + Integer.toHexString(object.hashCode());
    }

    /**
     * Reports an entry whose key or value is null.
     *
     * @param key the single key to check.
     * @param v   the single value to check.
     */
    public static void checkEntry(Object key, Object v) {
        if (key != null) {
            if (v == null) {
                MiscHelper.throwNullPointer(Strings2.joinThree("null value in entry: ", key.toString(), "=null"));
            }
        } else {
            MiscHelper.throwNullPointer("null key in entry: null=".concat(String.valueOf(v)));
        }
    }
}

package unnamed;

/**
 * An app's key and secret for a cloud service, as read from its JSON ("key", "secret"); without
 * them, the HTTP connection of the Google services' clients, with the methods it sends as they
 * are (SUPPORTED_METHODS, sorted for binary search). Sign-in itself is not available in this
 * build.
 */
public final class Credentials {

    public static final String[] SUPPORTED_METHODS = {"DELETE", "GET", "HEAD", "OPTIONS", "POST", "PUT", "TRACE"};

    public final String key;
    public final String secret;

    /** The connection of the Google services' clients, without an app key. */
    public Credentials() {
        this(null, null);
    }

    public Credentials(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    /** Null for a well-formed key (printable ASCII, no blanks), else what is wrong with it. */
    public static String getKeyFormatError(String key) {
        if (key == null) {
            return "can't be null";
        }
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c < '!' || c > '~') {
                return "invalid character at index " + i + ": '" + c + "'";
            }
        }
        return null;
    }
}

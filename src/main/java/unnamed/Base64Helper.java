package unnamed;

public abstract class Base64Helper {
    public static final Base64Codec standardCodec = Base64Codec.STANDARD.lenient();
    public static final Base64Codec urlSafeCodec = Base64Codec.URL_SAFE.lenient();

    /**
     * Decodes a BASE64 string into octets (bytes) using a set of default base64 codecs. Parameter
     * <code>data</code> can contain both standard and url-variant alphabets. Depending on the
     * alphabet in use, different codecs are used optionally if default fails.
     *
     * @param data A string with base64 data
     * @return byte array of data
     */
    public static byte[] decode(String data) {
        // Standard alphabet is tried first; url-safe is used only when the failure was caused by a
        // DataException.
        try {
            return standardCodec.decode(data);
        } catch (IllegalArgumentException e) {
            if (!(e.getCause() instanceof DataException)) {
                // Other argument errors are rethrown unchanged rather than retried.
                throw e;
            }
            return urlSafeCodec.decode(data.trim());
        }
    }
}

/*
 * Creates, once when the class loads, shared static objects for the Tink XChaCha20-Poly1305 key
 * type; the template holder and the creator pair both use the same type URL from
 * KeyTypes.toTypeUrl.
 */
package unnamed;

public abstract class XChaCha20Poly1305Templates {
    public static final KeyTypeInfo keyManager;
    public static final KeyTemplateHolder keyTemplate;
    public static final KeyManagerParser keyWrapper;
    public static final ResultPair keyCreator;

    static {
        TypeUrl typeUrl = KeyTypes.toTypeUrl("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        keyManager = new KeyTypeInfo(BaseSongWriterTool.class);
        keyTemplate = new KeyTemplateHolder(typeUrl);
        keyWrapper = new KeyManagerParser(XChaChaKey.class);
        keyCreator = new ResultPair(typeUrl, new MiscHelper(25));
    }
}
